/*
 * Wraps a Version holding the new version string, a download link and an int is_mandatory_upgrade
 * flag; all are read-only, and the flag reads 0 if never assigned.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;

public class VersionBean extends BaseBean {
    private Version data;

    public Version getData() {
        return data;
    }

    public static class Version implements Serializable {
        private int is_mandatory_upgrade;
        private String new_version;
        private String download_link;

        public int getIs_mandatory_upgrade() {
            return is_mandatory_upgrade;
        }

        public String getNew_version() {
            return new_version;
        }

        public String getDownload_link() {
            return download_link;
        }
    }
}
