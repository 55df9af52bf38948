/*
 * Immutable pairing of a user name with one GData album entry, from which the downloader builds
 * the album's photo feed URL.
 */
package com.fenvator.picasa.album.loader;

import com.google.gdata.data.photos.AlbumEntry;

public class UploadAlbum {

    private final String user;
    private final AlbumEntry entry;

    public UploadAlbum(String user, AlbumEntry entry) {

        this.user = user;
        this.entry = entry;
    }

    public AlbumEntry getEntry() {
        return entry;
    }

    public String getUser() {
        return user;
    }
    
}
