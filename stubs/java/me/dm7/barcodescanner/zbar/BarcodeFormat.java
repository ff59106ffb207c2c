package me.dm7.barcodescanner.zbar;

/**
 * Stand-in for the barcodescanner (zbar) library's barcode format (see ZBarScannerView): the
 * symbology of a scanned code, by name.
 */
public class BarcodeFormat {

    public static final BarcodeFormat QRCODE = new BarcodeFormat("QRCODE");

    private final String name;

    /**
     * Takes a name only; the library's formats also carry a ZBar id (getId).
     */
    public BarcodeFormat(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
