// Stand-in for the Kaka scanner library: a decoded code as handed to the result processers.
package com.etao.kaka.decode;

public class DecodeResult {
    public String strCode;

    public DecodeResult(String strCode) {
        this.strCode = strCode;
    }

    @Override
    public String toString() {
        return strCode;
    }
}
