package barcode.qr.level;

/**
 * Desteklenen Hata Duzeltme Seviyeleri
 */
public enum ErrorCorrectionLevel {

    L(1),
    M(0),
    Q(3),
    H(2);


    /**
     * Indexed by bit value, so FOR_BITS[level.getBits()] returns level; e.g. FOR_BITS[2] is H.
     */
    private static final ErrorCorrectionLevel[] FOR_BITS = {
    	M,
    	L,
        H,
        Q
    };

    private final int bits;

    ErrorCorrectionLevel(int bits) {
        this.bits = bits;
    }


    /**
     * @return FOR_BITS KUMESINDE Bulunan INDEX NUMARASINI DONDURUR
     */
    public int getBits() {
        return bits;
    }

}
