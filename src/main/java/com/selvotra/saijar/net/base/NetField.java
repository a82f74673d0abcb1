/*
 * Holds the shared constants the request classes build on: base URLs, the Bundle keys for results
 * and message text, and the paging, charset, signing and version settings.
 */
package com.selvotra.saijar.net.base;

public class NetField {

    public static final boolean OUT_LOG = true;
    public static final String TEST_URL = "http://192.168.19.88/";

    public static final String SITE = "http://api.photohouse.example/";
    public static final String FILE_SITE = "http://api.photohouse.example/";
    /**
     * URL is the prefix that each request class joins with its own METHOD path, so changing it
     * moves every endpoint at once.
     */
    public static final String URL = "http://api.photohouse.example/";
    /**
     * RES and MSG are the Bundle keys that setHandler writes under, so whoever reads the Message
     * must use the same keys.
     */
    public static final String RES = "r";
    public static final String MSG = "m";
    public static final String CHARSET = "UTF-8";
    public static final int PAGE_SIZE = 20;
    public static final String SIGN_TYPE = "MD5";
    public static final String VERSION = "1";

    public static final String FILE_URL = "http://upload.photohouse.example/";

    /** rsa公钥 */
    public static final String D_KEY =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA"
            + "oAb5dtAKNyijW4jc59YKShsffRnXYH2b62xfrW1xHhpMP9uP66ZBX2tX"
            + "2GhIyXrgwtrWp7ecTMJYeyxCQrV8LCx75+IrM2ClaoX0T7xPmgmtKDU2"
            + "aKubVjb+9mKkMwNpj0JSaH5sHoYBUktvX0uffzY4CqZzLlO+4ZRMk3c2"
            + "BAq3boeSiSX/thEKFAQimv2a8093Wz2vdByOGw6/c4wAUwLcb2ucbGN7"
            + "U/bdJ2DoeM5WT1eJqRk3jpwBlTOGhPmkGnmBnRClWDh1al86xhU7sVUY"
            + "NQMp3eIuNQ5eUM1LlcpbXPcn8APycGnBxpi3hU8rvGtigmRvwYumwQQ6"
            + "XBxYNwIDAQAB";

}
