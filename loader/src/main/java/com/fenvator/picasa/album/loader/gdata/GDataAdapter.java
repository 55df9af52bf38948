/*
 * Fetches a user's album list through one shared PicasawebService: check loads the user feed into
 * the static myUserFeed, and getAlbumPerUser reads its album entries, turning network and service
 * failures into an ApplicationException that carries a localized message.
 */
package com.fenvator.picasa.album.loader.gdata;

import com.google.gdata.client.photos.PicasawebService;
import com.google.gdata.data.photos.AlbumEntry;
import com.google.gdata.data.photos.UserFeed;
import com.google.gdata.util.ServiceException;

import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class GDataAdapter {

    private static final Logger logger = Logger.getLogger(GDataAdapter.class);
    /**
     * One shared service and one stored user feed for all calls; check overwrites myUserFeed, and
     * getAlbumPerUser then reads albums from that feed.
     */
    private static PicasawebService myService = new PicasawebService("Picasa Album Downloader");
    private static UserFeed myUserFeed;

    /**
     * userName must not be null, since trim is called on it first.
     */
    static List<AlbumEntry> getAlbumPerUser(String userName) {
        // The name is trimmed, then inserted as-is into the feed URL.
        String user = userName.trim();
        try {
            check(user);
        } catch (IOException ex) {
            logger.error(null, ex);

            // An IOException is reported as a connection problem, while a ServiceException is
            // reported as an unknown user.
            throw new ApplicationException(ResourceBundle.getBundle("com/fenvator/picasa/album/loader/ui/resources/Bundle").getString("CHECK_INTERNET_CONNECTION"));
        } catch (ServiceException ex) {
            logger.error(null, ex);
            throw new ApplicationException(ResourceBundle.getBundle("com/fenvator/picasa/album/loader/ui/resources/Bundle").getString("CAN`T_FIND_SELECTED_USER"));
        }
        return myUserFeed.getAlbumEntries();
    }

    private static void check(String user) throws IOException, ServiceException {
        // For user "bob" this builds ".../api/user/bob?kind=album".
        URL feedUrl = new URL(MessageFormat.format("http://picasaweb.google.com/data/feed/api/user/{0}?kind=album", user));
        myUserFeed = myService.getFeed(feedUrl, UserFeed.class);
    }
}
