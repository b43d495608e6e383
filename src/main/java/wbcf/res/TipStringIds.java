/*
 * Holds raw resource IDs from wbcf.core.R, not string IDs; they are opened as streams, for example
 * with Resources.openRawResource, rather than read with getString.
 */
package wbcf.res;

import wbcf.core.R;

/**
 * raw资源ID在此列出
 */
public final class TipStringIds {
    public static int wbcf_keep_face_in = R.raw.wbcf_keep_face_in;
    public static int wbcf_read_loudly = R.raw.wbcf_read_loudly;
    public static int wbcf_blinking = R.raw.wbcf_blinking;
    public static int wbcf_shake_head = R.raw.wbcf_shake_head;
    public static int wbcf_open_mouth = R.raw.wbcf_open_mouth;
    public static int wbcf_good = R.raw.wbcf_good;

    /**
     * idap_rsa_public_key is also a raw resource and is read as a stream like the entries above.
     */
    public static int idap_rsa_public_key  =  R.raw.idap_rsa_public_key;

}
