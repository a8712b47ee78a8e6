package team.why.nfclibrary;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.AsyncTask;
import android.provider.Settings;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Locale;

/**
 * Reads and writes tags for a context that must implement NFCAsyncTaskCompleteListner, because
 * that context is cast to it. NDEF work runs in an AsyncTask, and MIFARE Classic work runs on the
 * calling thread.
 */
public class NFCReaderWriter {

    private NfcAdapter mNfcAdapter;
    private Context context;
    private SharedPreferences loginSp;

    /**
     * These messages also act as result markers. Returned strings are compared against them by
     * value, so tag text equal to one of them is shown as a toast instead of being delivered.
     */
    private static String NOT_SUPPORTED = "Tag Not Supported";
    private static String EMPTY_TAG = "Empty Tag";
    private static String NDEF_NOT_SUPPORTED = "Ndef Not Supported";
    private static String TAG_NOT_WRITTEN = "Tag not written! Try again!";
    private static String TAG_NOT_CONNECTED = "Please Hold your card again!";
    private static String NOT_WRITABLE = "Tag is not writable";
    private static String UPDATE_SEC_NUM = "Update the sector number of mifare card!";

    public NfcAdapter getNfcAdapter() {
        return mNfcAdapter;
    }

    public boolean isNFCAvailable() {
        return mNfcAdapter != null;
    }

    /**
     * Needs a non-null adapter. When NFC is off it opens the system NFC settings and returns
     * false, since the user has to switch it on there.
     */
    private boolean enableNFC() {
        if ((!mNfcAdapter.isEnabled())) {
            context.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
            return false;
        } else
            return true;
    }

    /**
     * SINGLE_TOP sends tag intents to the running instance of this activity rather than starting a
     * new one. Needs a non-null adapter.
     */
    public void setupForegroundDispatch(Activity activity) {
        final Intent intent = new Intent(activity.getApplicationContext(), activity.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        final PendingIntent pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, 0);

        IntentFilter[] filters = new IntentFilter[1];
        String[][] techList = new String[][]{};
        filters[0] = new IntentFilter();
        filters[0].addAction(NfcAdapter.ACTION_NDEF_DISCOVERED);
        filters[0].addAction(NfcAdapter.ACTION_TAG_DISCOVERED);
        filters[0].addAction(NfcAdapter.ACTION_TECH_DISCOVERED);
        filters[0].addCategory(Intent.CATEGORY_DEFAULT);

        // The platform requires this to be called on the main thread while the activity is in the
        // foreground.
        mNfcAdapter.enableForegroundDispatch(activity, pendingIntent, filters, techList);
    }

    public NFCReaderWriter(Context context, SharedPreferences loginSp) {
        // This is null on devices without NFC, so check isNFCAvailable before calling the methods
        // that use mNfcAdapter.
        this.mNfcAdapter = NfcAdapter.getDefaultAdapter(context);
        this.context = context;
        this.loginSp=loginSp;
    }

    /**
     * This disables dispatch on the adapter passed in, not on the mNfcAdapter field.
     */
    public void stopForegroundDispatch(final Activity activity, NfcAdapter mNfcAdapter) {
        mNfcAdapter.disableForegroundDispatch(activity);
    }


    /*
     * @readNFC
     * reads an NDEF tag asynchronously or a Mifare classic card directly
     * and passes the data to the interface method of the given context.
     * */
    public void readNFC(Intent intent, Context context) {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            new NdefreaderTask(context).execute(tag);
        } else if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            String[] techList = tag.getTechList();
            // A tag listing MifareClassic takes this path even if it also supports NDEF. The block
            // I/O blocks the calling thread.
            if (Arrays.asList(techList).contains(MifareClassic.class.getName())) {
                MifareClassic mfc = MifareClassic.get(tag);
                NFCAsyncTaskCompleteListner listener = ((NFCAsyncTaskCompleteListner) context);
                // MIFARE types other than TYPE_CLASSIC are ignored without any message.
                switch (mfc.getType()) {
                    case MifareClassic.TYPE_CLASSIC:
                        String readMifare1kValue = readMifareClassic1kValue(mfc);
                        // TAG_NOT_CONNECTED comes back when connecting or reading throws. An empty
                        // string comes back when every block read failed or all three blocks held
                        // only padding.
                        if (readMifare1kValue.equals(TAG_NOT_CONNECTED)) {
                            Toast.makeText(context, readMifare1kValue, Toast.LENGTH_LONG).show();
                        } else if (readMifare1kValue.isEmpty()) {
                            Toast.makeText(context, EMPTY_TAG, Toast.LENGTH_LONG).show();
                        } else {
                            listener.readNFCData(readMifare1kValue);
                        }
                        break;
                    case MifareClassic.TYPE_UNKNOWN:
                        break;
                }
            } else if (Arrays.asList(techList).contains(Ndef.class.getName())) {
                new NdefreaderTask(context).execute(tag);
            }
        }
    }

    /*
     * @writeNFC
     * writes the data to an NDEF tag asynchronously or to a Mifare classic card directly
     * and passes the written data to the interface method of the given context.
     * */

    public void writeNFC(Intent intent, String tagName, String domain, Context context) {
        // tagName is both the text written and the value passed to the listener after a MIFARE
        // write.
        String action = intent.getAction();
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            new NdefwriterTask(tagName, domain, context).execute(tag);

        } else if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (Arrays.asList(tag.getTechList()).contains(MifareClassic.class.getName())) {
                MifareClassic mfc = MifareClassic.get(tag);
                // For MIFARE types other than TYPE_CLASSIC nothing is written and no message is
                // shown.
                switch (mfc.getType()) {
                    case MifareClassic.TYPE_CLASSIC:
                        //  write data, notify the listener if the write succeeded
                        NFCAsyncTaskCompleteListner listener = ((NFCAsyncTaskCompleteListner) context);
                        if (writeOnMifareClassic1K(mfc, tagName)) {
                            // The listener receives the text that was sent, not a read-back of the
                            // card.
                            listener.readNFCData(tagName);
                        } else {
                            Toast.makeText(context, TAG_NOT_WRITTEN, Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
            else{
                new NdefwriterTask(tagName, domain, context).execute(tag);
            }
        }
    }


    /**
     * Decodes only the first record of the NDEF message cached when the tag was discovered. Any
     * exception inside doInBackground becomes EMPTY_TAG.
     */
    private class NdefreaderTask extends AsyncTask<Tag, Void, String> {
        Context context;
        NFCAsyncTaskCompleteListner listener;

        public NdefreaderTask(Context context) {
            this.context = context;
            listener = (NFCAsyncTaskCompleteListner) context;
        }

        @Override
        protected String doInBackground(Tag... params) {
            Tag tag = params[0];
            NdefMessage ndefMessage = null;
            Ndef ndef = null;
            try {
                // Get an instance of Ndef for the tag.
                ndef = Ndef.get(tag);
                // If the tag does not support NDEF, return.
                if (ndef == null) {
                    return NDEF_NOT_SUPPORTED;
                }
                // Get the NDEF Message that is currently stored on the tag.
                ndefMessage = ndef.getCachedNdefMessage();
                if (ndefMessage != null) {
                    // Create an array of NDEF Records.
                    NdefRecord[] ndefRecords = ndefMessage.getRecords();
                    // If there are NDEF Records within the NDEF Message.
                    if (ndefRecords != null && ndefRecords.length > 0) {
                        NdefRecord ndefRecord = ndefRecords[0];
                        try {
                            return readText(ndefRecord);
                        } catch (UnsupportedEncodingException e) {
                            return NOT_SUPPORTED;
                        }
                    }
                    return EMPTY_TAG;
                }
                return EMPTY_TAG;
            } catch (Exception e) {
                return EMPTY_TAG;
            }
        }

        /**
         * Decode the text stored in an NDEF text record.
         */
        private String readText(NdefRecord record) throws UnsupportedEncodingException {
            // Payload layout: status byte, language code, then text. Example:
            // [0x02,'e','n','H','i'] gives UTF-8 (bit 7 clear), a language length of 2, and the
            // text "Hi" from offset 3 with length 2. An empty payload throws here, and
            // doInBackground turns that into EMPTY_TAG.
            byte[] payload = record.getPayload();
            /*
             * payload[0] contains the "Status Byte Encodings" field, per the NFC Forum "Text Record Type Definition" section 3.2.1.
             * bit7 is the Text Encoding Field. if (Bit_7 == 0): The text is encoded in UTF-8 if (Bit_7 == 1): The text is encoded in UTF16
             * Bit_6 is reserved for future use and must be set to zero. Bits 5 to 0 are the length of the IANA language code.
             */
            String textEncoding = ((payload[0] & 0200) == 0) ? "UTF-8" : "UTF-16";
            int languageCodeLength = payload[0] & 0077;
            return new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textEncoding);
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("result is " + result);
            // Status strings go to a toast. Any other text goes to the listener.
            if (result == null || result.equals(NDEF_NOT_SUPPORTED) || result.equals(EMPTY_TAG) || result.equals(NOT_SUPPORTED)) {
                Toast.makeText(context, result, Toast.LENGTH_LONG).show();
            } else {
                listener.readNFCData(result);
            }
        }
    }

    /**
     * Writes one external-type record (domain:externalType) whose payload follows the text-record
     * layout readText decodes. The status byte has bit 7 clear, meaning UTF-8.
     */
    private class NdefwriterTask extends AsyncTask<Tag, Void, String> {

        String tagNm;
        String domain;
        Context context;
        NFCAsyncTaskCompleteListner listener;

        public NdefwriterTask(String tagName, String domain, Context context) {
            this.tagNm = tagName;
            this.domain = domain;
            this.context = context;
            listener = (NFCAsyncTaskCompleteListner) context;
        }

        @Override
        protected String doInBackground(Tag... param) {

            Tag tag = param[0];
            NdefMessage ndefMessage = null;
            Ndef ndef = Ndef.get(tag);

            // A blank tag that can be formatted goes on to writeTag, which formats it.
            if (ndef == null && NdefFormatable.get(tag) == null) {
                return NDEF_NOT_SUPPORTED;
            }

            if (ndef != null && !ndef.isWritable()) {
                return NOT_WRITABLE;
            }
            try {
                byte[] langBytes = Locale.getDefault().getLanguage().getBytes("UTF-8");
                byte[] textBytes = tagNm.getBytes("UTF-8");
                int langLength = langBytes.length;
                int textLength = textBytes.length;
                // Example: locale language "en" and text "abc" give [0x02,'e','n','a','b','c'],
                // which is 1 + 2 + 3 bytes.
                ByteArrayOutputStream payload = new ByteArrayOutputStream(1 + langLength + textLength);
                // Set status byte (see NDEF spec for actual bits)
                payload.write((byte) (langLength & 0x1F));
                // Store the language string (i.e., "en")
                payload.write(langBytes, 0, langLength);
                // Store the actual data, in UTF-8 or whichever encoding was used when creating textBytes above
                payload.write(textBytes, 0, textLength);
                NdefRecord myRecord = NdefRecord.createExternal(domain, "externalType", payload.toByteArray());
                ndefMessage = new NdefMessage(new NdefRecord[]{myRecord});
                if (tag != null) {
                    return writeTag(tag, ndefMessage, tagNm);
                }
            } catch (UnsupportedEncodingException e) {
                return NOT_SUPPORTED;
            }

            return NOT_SUPPORTED;
        }

        /**
         * Returns value when the format or write succeeds and null when either throws.
         */
        public String writeTag(Tag tag, NdefMessage ndefMessage, String value) {
            if (tag != null) {
                try {
                    Ndef ndef = Ndef.get(tag);
                    if (ndef == null) {
                        // The tag is not NDEF formatted yet, format it with the message
                        NdefFormatable format = NdefFormatable.get(tag);
                        if (format != null) {
                            try {
                                format.connect();
                                try {
                                    format.format(ndefMessage);
                                } finally {
                                    format.close();
                                }
                                return value;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return null;
                            }
                        }
                    } else {
                        ndef.connect();
                        try {
                            ndef.writeNdefMessage(ndefMessage);
                        } finally {
                            ndef.close();
                        }
                        return value;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return value;
        }

        private String readText(NdefRecord record) throws UnsupportedEncodingException {
            byte[] payload = record.getPayload();
            /*
             * payload[0] contains the "Status Byte Encodings" field, per the NFC Forum "Text Record Type Definition" section 3.2.1.
             * bit7 is the Text Encoding Field. if (Bit_7 == 0): The text is encoded in UTF-8 if (Bit_7 == 1): The text is encoded in UTF16
             * Bit_6 is reserved for future use and must be set to zero. Bits 5 to 0 are the length of the IANA language code.
             */
            String textEncoding = ((payload[0] & 0200) == 0) ? "UTF-8" : "UTF-16";

            int languageCodeLength = payload[0] & 0077;


            return new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textEncoding);
        }


        @Override
        protected void onPostExecute(String result) {
            // Null and the status strings from doInBackground count as failure and go to a toast.
            // Any other string is the written text and goes to the listener.
            if (result != null && !result.equals(NDEF_NOT_SUPPORTED) && !result.equals(NOT_WRITABLE) && !result.equals(NOT_SUPPORTED)) {
                listener.readNFCData(result);
            } else {
                Toast.makeText(context, result != null ? result : TAG_NOT_WRITTEN, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes starting at the first block of the sector stored under "mifare_sec_num" (default 13).
     * Text is cut into 16-character chunks because a Classic block holds 16 bytes, and the last
     * chunk is padded with spaces. Example: a 20-character string gives block 0 = characters 0–15
     * and block 1 = characters 16–19 plus 12 spaces. The blocks that the text doesn't reach are
     * blanked, and text longer than the three blocks' 48 characters is refused unwritten.
     */
    private boolean writeOnMifareClassic1K(MifareClassic mfc, String data) {
        int sector=loginSp.getInt("mifare_sec_num",13);
        if (data.length() > 48) {
            return false;
        }
        try {
                mfc.connect();
                // Authentication must follow connect and come before any block access in the
                // sector.
                boolean auth = authMifareCard(mfc,sector);
                if (auth) {
                    String[] str = new String[3];
                    if (data.length() > 32) {
                        str[0] = data.substring(0, 16);
                        str[1] = data.substring(16, 32);
                        str[2] = data.substring(32, data.length());
                        if (str[2].length() < 16) {
                            for (int i = str[2].length(); i < 16; i++) {
                                str[2] += " ";
                            }
                        }
                        for (int block = 0; block < 3; block++) {
                            // US-ASCII encodes one byte per character, replacing unmappable
                            // characters with '?', so each chunk stays 16 bytes.
                            byte[] bytearray = str[block].getBytes("US-ASCII");
                            mfc.writeBlock( mfc.sectorToBlock(sector)+block , bytearray);
                        }
                    } else if (data.length() > 16) {
                        str[0] = data.substring(0, 16);
                        str[1] = data.substring(16, data.length());
                        if (str[1].length() < 16) {
                            for (int i = str[1].length(); i < 16; i++) {
                                str[1] += " ";
                            }
                        }
                        str[2] = String.format("%-16s", "");
                        for (int block = 0; block < 3; block++) {
                            byte[] bytearray = str[block].getBytes("US-ASCII");
                            mfc.writeBlock( mfc.sectorToBlock(sector)+block , bytearray);
                        }
                    } else if (data.length() <= 16) {
                        if (data.length() < 16) {
                            for (int i = data.length(); i < 16; i++) {
                                data += " ";
                            }
                        }
                        str[0] = data;
                        // The second and third blocks are blanked so that a short string replaces
                        // up to 48 characters of earlier content.
                        str[1] = String.format("%-16s", "");
                        str[2] = str[1];
                        for (int block = 0; block < 3; block++) {
                            byte[] bytearray = str[block].getBytes("US-ASCII");
                            mfc.writeBlock( mfc.sectorToBlock(sector)+block , bytearray);
                        }
                    }
                } else {
                    mfc.close();
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    mfc.close();
                } catch (IOException ignored) {
                }
                return false;
            }
        try {
            mfc.close();

            // Returns true only if close also succeeds.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }



    }

    /**
     * The argument is a sector index. It tries Key A and then Key B with the three well-known
     * MifareClassic keys, and the first key that succeeds wins. An IOException counts as failure.
     */
    private static boolean authMifareCard(MifareClassic mfc,int sector) {
        try {
            if (mfc.authenticateSectorWithKeyA(sector, MifareClassic.KEY_MIFARE_APPLICATION_DIRECTORY)) {
                return true;
            } else if (mfc.authenticateSectorWithKeyA(sector, MifareClassic.KEY_DEFAULT)) {
                return true;
            } else if (mfc.authenticateSectorWithKeyA(sector, MifareClassic.KEY_NFC_FORUM)) {
                return true;
            } else if (mfc.authenticateSectorWithKeyB(sector, MifareClassic.KEY_MIFARE_APPLICATION_DIRECTORY)) {
                return true;
            } else if (mfc.authenticateSectorWithKeyB(sector, MifareClassic.KEY_DEFAULT)) {
                return true;
            } else if (mfc.authenticateSectorWithKeyB(sector, MifareClassic.KEY_NFC_FORUM)) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Reads the first three blocks of the configured sector and turns each byte into one
     * character. It returns TAG_NOT_CONNECTED if an exception escapes before the final assignment.
     */
    private String readMifareClassic1kValue(MifareClassic mfc) {
        String data = TAG_NOT_CONNECTED;
        int sector=loginSp.getInt("mifare_sec_num",13);
        try {
            StringBuilder sb = new StringBuilder();
                mfc.connect();
                boolean auth = authMifareCard(mfc,sector);
                if (!auth) {
                    data = NOT_SUPPORTED;
                }
                // An authentication failure does not stop this loop. Blocks that cannot be read
                // are skipped, so the result may join only some of the blocks.
                for (int block = 0; block < 3; block++) {
                    int blockIndex = mfc.sectorToBlock(sector) + block;
                    byte[] blockData;
                    try {
                        blockData = mfc.readBlock(blockIndex);
                    } catch (IOException e) {
                        // skip blocks that can not be read
                        continue;
                    }
                    // This is a round trip through hex, mapping each byte to the char with the
                    // same 0–255 code. Example: 0x41 becomes "41", which becomes 'A'.
                    sb.append(hexToString(getHexString(blockData)));
                }
                // trim() removes the padding spaces and any NUL bytes at either end.
                data = sb.toString().trim();
                mfc.close();
            }
         catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Expects an even-length string of hex pairs, which getHexString always produces. An odd
     * length makes substring throw.
     */
    private static String hexToString(String hexStg) {
        StringBuilder output = new StringBuilder();
        for (int m = 0; m < hexStg.length(); m += 2) {
            String str = hexStg.substring(m, m + 2);
            /* Convert HexaDecimal to ascii */
            output.append((char) Integer.parseInt(str, 16));
        }
        return output.toString();
    }


    private static final byte[] HEX_CHAR_TABLE = {(byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7', (byte) '8', (byte) '9', (byte) 'a',
            (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f'};

    /**
     * Produces two lowercase hex digits per byte, high nibble first. Masking with 0xFF keeps the
     * table index in 0–15 for negative bytes. Example: byte -1 becomes 0xFF, which becomes "ff".
     */
    private static String getHexString(byte[] raw) throws UnsupportedEncodingException {
        byte[] hex = new byte[2 * raw.length];
        int index = 0;

        for (byte b : raw) {
            int v = b & 0xFF;
            hex[index++] = HEX_CHAR_TABLE[v >>> 4];
            hex[index++] = HEX_CHAR_TABLE[v & 0xF];
        }

        return new String(hex, "ASCII");
    }


}
