/*
 * Holds a bucket's id, name and URL, with the id alone deciding identity. The constructor turns a
 * null name into an empty string through ensureNotNull, while the URL may stay null.
 */
package com.BraveNia;

public class BucketEntry {
    private int bucketId;
    private String bucketName;
    private String bucketUrl = null;

    public BucketEntry(int id, String name, String url) {
        bucketId = id;
        setBucketName(ensureNotNull(name));
        setBucketUrl(url);
    }

    /**
     * Both hashCode and equals use only bucketId, so entries with equal ids but different names or
     * URLs count as one in sets and maps.
     */
    @Override
    public int hashCode() {
        return bucketId;
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (object instanceof BucketEntry) {
            BucketEntry entry = (BucketEntry) object;
            result = (bucketId == entry.bucketId);
        }
        return result;
    }

    public static String ensureNotNull(String value) {
        return value == null ? "" : value;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketUrl() {
        return bucketUrl;
    }

    public void setBucketUrl(String bucketUrl) {
        this.bucketUrl = bucketUrl;
    }
}
