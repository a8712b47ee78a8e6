/*
 * Exercises the NFC library against the fake tags in NfcTags. Reader records whatever the library
 * passes to readNFCData; read() clears it, hands an intent to readNFC and idles the main looper so
 * posted results arrive. setUp resets the block map and the lost flag, since they are static and
 * would otherwise carry one test's card into the next. The tests cover NDEF text decoding, MIFARE
 * text in sector 13 and the toasts for empty, lost, read-only and too-long cases.
 */
package versionx.guardpatrolling;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import team.why.nfclibrary.NFCAsyncTaskCompleteListner;
import team.why.nfclibrary.NFCReaderWriter;

import static android.nfc.NfcAdapter.ACTION_NDEF_DISCOVERED;
import static android.nfc.NfcAdapter.ACTION_TAG_DISCOVERED;
import static android.nfc.NfcAdapter.ACTION_TECH_DISCOVERED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The NFC library: reading and writing NDEF tags and MIFARE Classic 1K cards, and its messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NfcTags.ShadowCard.class, NfcTags.ShadowBlankTag.class})
public class NFCReaderWriterTest {

    /** The context the library reports to. */
    public static class Reader extends Activity implements NFCAsyncTaskCompleteListner {
        String data;

        @Override
        public void readNFCData(String data) {
            this.data = data;
        }
    }

    private Reader reader;
    private NFCReaderWriter nfc;

    @Before
    public void setUp() {
        // NDEF tasks run at once; their results wait on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        NfcTags.blocks.clear();
        NfcTags.lost = false;
        reader = Robolectric.buildActivity(Reader.class).setup().get();
        nfc = new NFCReaderWriter(reader, reader.getSharedPreferences("login", 0));
    }

    private String read(Intent intent) {
        // Cleared first, so a read that never calls back returns null instead of the last result.
        reader.data = null;
        nfc.readNFC(intent, reader);
        ShadowLooper.idleMainLooper();
        return reader.data;
    }

    private static String block(int block) {
        // Each 16-byte block becomes a 16-character string, padding spaces included.
        return new String(NfcTags.blocks.get(block), StandardCharsets.US_ASCII);
    }

    @Test
    public void ndefTextRecordsDecodeAndEmptyTagToasts() {
        // status byte 5: a five-letter language code, then UTF-8 text
        NdefMessage text = new NdefMessage(NdefRecord.createTextRecord("en-US", "Südtor"));
        // The non-ASCII ü checks that UTF-8 text is decoded as UTF-8.
        assertEquals("Südtor", read(NfcTags.intent(ACTION_NDEF_DISCOVERED, NfcTags.ndef(text, 2))));
        // status bit 7: UTF-16 text; found through the tech list
        byte[] utf16 = {(byte) 0x82, 'e', 'n', 0, 'T', 0, 'o', 0, 'r'};
        NdefMessage tor = new NdefMessage(new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, null, utf16));
        assertEquals("Tor", read(NfcTags.intent(ACTION_TECH_DISCOVERED, NfcTags.ndef(tor, 2))));

        // A read-write tag with no message gives no callback and an "Empty Tag" toast.
        assertNull(read(NfcTags.intent(ACTION_NDEF_DISCOVERED, NfcTags.ndef(null, 2))));
        assertEquals("Empty Tag", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mifareTextIsWrittenInPaddedBlocksOfSector13AndReadBack() {
        Intent card = NfcTags.intent(ACTION_TECH_DISCOVERED, NfcTags.mifare());
        // The MIFARE write reports the written text back at once, without idling.
        nfc.writeNFC(card, "Warehouse North Gate", "versionx", reader);
        assertEquals("Warehouse North Gate", reader.data);
        // sector 13 starts at block 52
        assertEquals("Warehouse North ", block(52));
        // 20 characters: the first 16 fill block 52, "Gate" plus 12 spaces fills 53, and 54 is all
        // spaces.
        assertEquals("Gate            ", block(53));
        assertEquals("                ", block(54));
        assertEquals("Warehouse North Gate", read(card));

        nfc.writeNFC(card, "Warehouse North Gate, Loading Bay", "versionx", reader);
        // 33 characters: 16 in block 52, 16 in block 53, and the last "y" starts block 54.
        assertEquals("y               ", block(54));
        assertEquals("Warehouse North Gate, Loading Bay", read(card));

        // Shorter text blanks the blocks it doesn't reach.
        for (String shorter : new String[]{"Gate 2", "Car Park East Entrance"}) {
            // The long text is written first each time, so the shorter write has to blank its
            // leftovers: 6 characters clear blocks 53 and 54, and 22 characters clear block 54.
            nfc.writeNFC(card, "Warehouse North Gate, Loading Bay", "versionx", reader);
            nfc.writeNFC(card, shorter, "versionx", reader);
            assertEquals(shorter, read(card));
        }
        // Past three blocks' 48 characters nothing is written.
        nfc.writeNFC(card, "Warehouse North Gate, Loading Bay 4, Cold Store B2", "versionx", reader);
        assertEquals("Tag not written! Try again!", ShadowToast.getTextOfLatestToast());
        // The failed write leaves the card as the previous write left it.
        assertEquals("Car Park East Entrance", read(card));
    }

    @Test
    public void mifareBlankLostAndUnwrittenCardsToast() {
        Intent card = NfcTags.intent(ACTION_TAG_DISCOVERED, NfcTags.mifare());
        // No blocks are stored yet, so every block reads as zeros and the card counts as empty.
        assertNull(read(card));
        assertEquals("Empty Tag", ShadowToast.getTextOfLatestToast());

        // From here connect throws an IOException, so both read and write fail.
        NfcTags.lost = true;
        assertNull(read(card));
        assertEquals("Please Hold your card again!", ShadowToast.getTextOfLatestToast());
        nfc.writeNFC(card, "loc1", "versionx", reader);
        assertNull(reader.data);
        assertEquals("Tag not written! Try again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ndefWriteFormatsABlankTagAndAReadOnlyTagToastsNotWritable() {
        // The blank tag is formatted with the message; ShadowBlankTag keeps it in
        // NfcTags.formatted, and the callback comes after idling.
        nfc.writeNFC(NfcTags.intent(ACTION_TECH_DISCOVERED, NfcTags.blank()), "loc1", "versionx", reader);
        ShadowLooper.idleMainLooper();
        assertEquals("loc1", reader.data);
        // Reading back a tag that holds the formatted message confirms it carries loc1 as text.
        assertEquals("loc1", read(NfcTags.intent(ACTION_NDEF_DISCOVERED, NfcTags.ndef(NfcTags.formatted, 2))));

        reader.data = null;
        // Card state 1 makes this tag read-only.
        nfc.writeNFC(NfcTags.intent(ACTION_NDEF_DISCOVERED, NfcTags.ndef(null, 1)), "loc1", "versionx", reader);
        ShadowLooper.idleMainLooper();
        assertNull(reader.data);
        assertEquals("Tag is not writable", ShadowToast.getTextOfLatestToast());
    }
}
