package com.up91.android.domain.answer;

/**
 * True or false (type 30): option A is 对, option B is 错; one of them.
 */
public class SubAnswerTorF extends SubAnswerSingle {
    private static final long serialVersionUID = 1L;

    private static final String[] DISP = { "对", "错" };

    public SubAnswerTorF() {
        super(2);
    }

    public SubAnswerTorF(String actual) {
        super(2, actual);
    }

    @Override
    public String getActualAnswerDisp() {
        if (!hasActualAnswer()) {
            return "";
        }
        return getActualAnswer()[0] ? DISP[0] : DISP[1];
    }
}
