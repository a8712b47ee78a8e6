package versionx.guardpatrolling;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBasicTagTechnology;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Tags as the NFC service hands them over, and the MIFARE Classic 1K card behind them, for the
 * tests only: blocks kept in memory (blank ones read as zeros), sectors open with the factory
 * key A, and a lost card throws on connect; a blank formatable tag keeps the message it is formatted with.
 */
public class NfcTags {

    static final Map<Integer, byte[]> blocks = new HashMap<>();
    static boolean lost;
    static NdefMessage formatted;

    static Intent intent(String action, Tag tag) {
        return new Intent(action).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    /** An NFC Forum type 2 tag with message cached (or none); card state 1 read-only, 2 read-write. */
    static Tag ndef(NdefMessage message, int cardState) {
        Bundle extras = new Bundle();
        extras.putParcelable(Ndef.EXTRA_NDEF_MSG, message);
        extras.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 137);
        extras.putInt(Ndef.EXTRA_NDEF_CARDSTATE, cardState);
        extras.putInt(Ndef.EXTRA_NDEF_TYPE, 2);
        return Tag.createMockTag(new byte[]{4, 1, 2, 3}, new int[]{TagTechnology.NDEF}, new Bundle[]{extras}, 0);
    }

    /** A blank tag that takes its first message by being formatted. */
    static Tag blank() {
        return Tag.createMockTag(new byte[]{9, 1, 2, 3}, new int[]{TagTechnology.NDEF_FORMATABLE}, new Bundle[]{new Bundle()}, 0);
    }

    @Implements(NdefFormatable.class)
    public static class ShadowBlankTag extends ShadowBasicTagTechnology {
        @Implementation
        protected void format(NdefMessage message) {
            formatted = message;
        }
    }

    static Tag mifare() {
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0x08);
        nfcA.putByteArray("atqa", new byte[]{4, 0});
        return Tag.createMockTag(new byte[]{5, 6, 7, 8}, new int[]{TagTechnology.NFC_A, TagTechnology.MIFARE_CLASSIC},
                new Bundle[]{nfcA, new Bundle()}, 0);
    }

    @Implements(MifareClassic.class)
    public static class ShadowCard extends ShadowBasicTagTechnology {
        @Implementation
        @Override
        protected void connect() throws IOException {
            if (lost) throw new IOException("Tag was lost.");
            super.connect();
        }

        @Implementation
        protected boolean authenticateSectorWithKeyA(int sector, byte[] key) {
            return Arrays.equals(key, MifareClassic.KEY_DEFAULT);
        }

        @Implementation
        protected boolean authenticateSectorWithKeyB(int sector, byte[] key) {
            return false;
        }

        @Implementation
        protected byte[] readBlock(int block) {
            byte[] data = blocks.get(block);
            return data == null ? new byte[16] : data.clone();
        }

        @Implementation
        protected void writeBlock(int block, byte[] data) {
            if (data.length != 16) throw new IllegalArgumentException("must write 16-bytes");
            blocks.put(block, data.clone());
        }
    }
}
