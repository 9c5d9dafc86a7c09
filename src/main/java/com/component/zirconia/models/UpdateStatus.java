/*
 * Plain in-memory holder for one image record; only version and checksum can be read back, while
 * position index and validity are written through setters only.
 */
package com.component.zirconia.models;

/**
 * One firmware image record of the master, as read from master_image_info.
 */
public class UpdateStatus {

    private int positionIndex;
    /**
     * Validity is kept as an int, not a boolean, so whatever number is set is kept as given.
     */
    private int isImageValid;
    private int imageVersion;
    private int imageChecksum;

    public UpdateStatus() {
    }

    public void setPositionIndex(int positionIndex) {
        this.positionIndex = positionIndex;
    }

    public void setIsImageValid(int isImageValid) {
        this.isImageValid = isImageValid;
    }

    public int getImageVersion() {
        return imageVersion;
    }

    public void setImageVersion(int imageVersion) {
        this.imageVersion = imageVersion;
    }

    public int getImageChecksum() {
        return imageChecksum;
    }

    public void setImageChecksum(int imageChecksum) {
        this.imageChecksum = imageChecksum;
    }
}
