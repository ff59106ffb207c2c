package me.dm7.barcodescanner.zbar;

/**
 * Stand-in for the barcodescanner (zbar) library's scan result (see ZBarScannerView): the text of
 * the scanned code and its format.
 */
public class Result {

    private String contents;
    private BarcodeFormat barcodeFormat;

    /**
     * Built whole here; the library's Result is filled through setContents and setBarcodeFormat
     * instead.
     */
    public Result(String contents, BarcodeFormat barcodeFormat) {
        this.contents = contents;
        this.barcodeFormat = barcodeFormat;
    }

    public String getContents() {
        return contents;
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }
}
