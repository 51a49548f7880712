/*
 * Holds one downloaded file and the metadata that refresh joins to it from the database. Each
 * string getter turns null into an empty string, so callers can test or show text without null
 * checks; getFile has no such guard.
 */
package galvorix.instagramdownloader.adapters;

import java.io.File;

public class DownloadsItem {
    String filename;
    String descr;
    String hashtags;
    String url;
    File file;

    public String getFilename() {
        return filename == null ? "" : filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getDescr() {
        return descr == null ? "" : descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getHashtags() {
        return hashtags == null ? "" : hashtags;
    }

    public void setHashtags(String hashtags) {
        this.hashtags = hashtags;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
