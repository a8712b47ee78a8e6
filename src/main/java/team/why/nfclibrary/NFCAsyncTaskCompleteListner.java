/*
 * Callback that receives text read from, or written to, an NFC tag.
 */
package team.why.nfclibrary;

public interface NFCAsyncTaskCompleteListner {
    public void readNFCData(String data);
}
