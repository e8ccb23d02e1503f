/*
 * Loads a user's album photos page by page from a JSON web API and reports progress to a
 * LoadListener. fetchNextPage sends an asynchronous GET whose AlbumResponseHandler posts a
 * MediaLoadedEvent to the event bus. onEvent parses that page into the album and then fetches the
 * next page, hands a queued album to loadAlbum, or finishes. The loading flag keeps requests from
 * overlapping and is shared with the handler and LoginCallback, which clear it on failure or
 * cancel. The constructor registers with the event bus, so release must be called later to
 * unregister.
 */
package com.jalralin.collagemaker.activity.gallery.networkphoto;

import android.app.Activity;
import android.content.Context;
import com.photocollage.collagemaker.photoeditor.R;
import android.widget.Toast;

import com.jalralin.baseutils.utils.EventBusManager;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.PhotoInfo;
import com.jalralin.baseutils.utils.FileUtils;
import com.jalralin.collagemaker.analytics.OnlineAlbumEvents;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookPhotoLoader extends NetworkPhotoBase {

    /**
     * Used to look up strings, show toasts and store preferences.
     */
    Context context;
    /**
     * Receives status, error, result and logout notices; load keeps the current one when it is
     * passed null.
     */
    LoadListener listener;
    /**
     * True while a request chain runs; load and loadMore return at once while it is set.
     */
    boolean loading;
    /**
     * Albums waiting their turn; onEvent passes the first entry to loadAlbum once the current
     * album needs no more pages.
     */
    private ArrayList<Album> pendingAlbums = new ArrayList<>();

    /**
     * Registration lets onEvent receive page results; release undoes it.
     */
    public FacebookPhotoLoader(Activity context) {
        this.context = context;
        EventBusManager.getInstance().register(this);
    }

    public final void setListener(LoadListener listener) {
        this.listener = listener;
    }

    /**
     * A call made while loading is ignored, and saved photos and queued albums are reset before
     * anything else.
     */
    public final void load(LoadListener listener) {
        if (loading) {
            return;
        }
        loading = true;
        if (listener != null) {
            this.listener = listener;
        }
        // savedPhotos is null after logout, hence the check.
        if (savedPhotos != null) {
            savedPhotos.clear();
        }
        pendingAlbums.clear();

        Object accessToken = null;
        if (accessToken == null) {
            boolean loginAvailable = false;
            if (loginAvailable) {
                if (this.listener != null) {
                    this.listener.onStatus(4);
                }
                Activity activity = (Activity) context;
                Collections.singletonList("user_photos");
            } else {
                loading = false;
            }
        } else {
            Toast.makeText(context, context.getString(R.string.facebook_login_first),
                           Toast.LENGTH_SHORT).show();
            LogUtils.log(tag, "AccessToken = " + accessToken);
        }
    }

    /**
     * Shows the buffered photos of the current album and then fetches its next page if there is
     * one.
     */
    public final void loadMore() {
        if (loading) {
            return;
        }
        loading = true;

        LogUtils.log(tag, "mListener = " + listener);
        // loading is cleared before returning so a later call is not blocked.
        if (listener == null) {
            loading = false;
            return;
        }

        Album album = currentSet;
        if (hasMore()) {
            // Records how many photos were already shown; onEvent then fills the album up to
            // shownCount + 20, so 48 shown gives a target of 68.
            album.shownCount = (album.photos.size());
            LogUtils.log(tag, "requestMore mCount = " + album.shownCount);
            // The buffer is moved in before the fetch, so new photos come after it in order.
            album.photos.addAll(album.bufferedPhotos);
            album.bufferedPhotos.clear();
            if (album.nextUrl != null) {
                fetchNextPage(album, true);
            } else {
                // The buffer was the last data, so the listener is told nothing more remains.
                loading = false;
                listener.onNoMore();
            }
        } else {
            loading = false;
            listener.onError(context.getString(R.string.load_photos_failed));
        }
    }

    /**
     * False when currentSet is null; otherwise true if a next page URL or any buffered photo
     * remains.
     */
    public static boolean hasMore() {
        Album album = currentSet;
        return album != null && (album.nextUrl != null || album.bufferedPhotos.size() > 0);
    }

    public final boolean isLoading() {
        return loading;
    }

    /**
     * Removes the account name that parseAlbums stored and drops queued albums and saved photos;
     * loggedIn is reset only when Facebook is the current source.
     */
    public final void logout() {
        OnlineAlbumEvents.logLogoutFacebook();
        AppPreferences.setPreferenceString(context, NetworkPhotoBase.SourceType.Facebook.toString(), null);
        pendingAlbums.clear();
        if (loggedIn && currentSource == SourceType.Facebook) {
            loggedIn = false;
        }
        savedPhotos = null;
        if (listener != null) {
            listener.onLogout(SourceType.Facebook);
        }
    }

    public final void release() {
        EventBusManager.getInstance().unregister(this);
    }

    final String tag = FacebookPhotoLoader.class.getSimpleName();

    /**
     * Stores the account name, then builds one Album per entry of albums.data; a JSON error is
     * logged and the albums parsed so far are returned.
     */
    private ArrayList<Album> parseAlbums(JSONObject response) {
        ArrayList<Album> refreshAlbum = new ArrayList<>();
        try {
            AppPreferences.setPreferenceString(context, NetworkPhotoBase.SourceType.Facebook.toString(),
                                              response.getString("name"));

            JSONObject mData = response.getJSONObject("albums");
            JSONArray listData = mData.getJSONArray("data");
            for (int i = 0; i < listData.length(); i++) {
                Album album = new Album();
                album.id = (listData.getJSONObject(i).getString("id"));
                album.name = (listData.getJSONObject(i).getString("name"));
                album.photoCount = (listData.getJSONObject(i).getInt("count"));
                boolean isMyPhotos = album.name.equalsIgnoreCase("Profile Pictures");
                if (isMyPhotos) {
                    // The "Profile Pictures" album, matched without regard to case, goes to the
                    // front of the list.
                    refreshAlbum.add(0, album);
                } else {
                    refreshAlbum.add(album);
                }
            }
            LogUtils.log(tag, "albums = " + refreshAlbum);
        } catch (Exception e) {
            LogUtils.log(tag, "getAlbumsFromJson e = " + e);
            e.printStackTrace();
        }
        return refreshAlbum;
    }

    private void loadAlbum(Album album, final boolean append) {
        loading = true;
    }

    /**
     * nextUrl must be non-null; both callers check this before calling.
     */
    private void fetchNextPage(Album album, final boolean append) {
        loading = true;
        LogUtils.log(tag, "getUrlsFromNextUrl url = " + album.nextUrl);
        new com.loopj.android.http.AsyncHttpClient().get(album.nextUrl, new AlbumResponseHandler(this, album, append));
    }

    @Subscribe
    public void onEvent(MediaLoadedEvent event) {
        LogUtils.log(tag, "onEvent");
        Album album = event.album;
        JSONObject response = event.response;

        loading = true;
        // Reset first, so the chain stops unless this page supplies paging.next.
        album.nextUrl = null;
        // The target is 48 for a fresh load or shownCount + 20 when appending; photos beyond it go
        // to bufferedPhotos.
        int count = event.append ? album.shownCount + 20 : 48;
        try {
            JSONObject photos = null;
            // Accepts either an object with a nested "photos" page or a bare page that carries
            // "data" directly.
            if (response.has("photos")) {
                photos = response.getJSONObject("photos");
            } else if (response.has("data")) {
                photos = response;
            }
            if (photos == null) {
                LogUtils.logError(tag, "getUrlFromJson photos == null");
            } else {
                if (!photos.isNull("paging") && !photos.getJSONObject("paging").isNull("next")) {
                    album.nextUrl = (photos.getJSONObject("paging").getString("next"));
                    LogUtils.log(tag, "mNextUrl = " + album.nextUrl);
                }

                JSONArray listData = photos.getJSONArray("data");
                if (listData != null) {
                    int i = 0;
                    while (i < listData.length()) {
                        JSONArray iamges = listData.getJSONObject(i).getJSONArray("images");
                        String smallSrc = null;
                        int smallHeight = 0;
                        String largeSrc = null;
                        int largeHeight = 0;
                        // pick the smallest and the largest rendition of the photo
                        int j = 0;
                        while (j < iamges.length()) {
                            int height = iamges.getJSONObject(j).getInt("height");
                            // A height of 0 means nothing is picked yet, so the first rendition
                            // sets both picks; on a tie the earlier source is kept.
                            if (smallHeight == 0 || height < smallHeight) {
                                smallSrc = iamges.getJSONObject(j).getString("source");
                                smallHeight = height;
                            }
                            if (largeHeight == 0 || height > largeHeight) {
                                largeSrc = iamges.getJSONObject(j).getString("source");
                                largeHeight = height;
                            }
                            j++;
                        }
                        PhotoInfo current = new PhotoInfo();
                        current.markUsed();
                        // The small rendition's URL is the key and the large one's URL is the tag.
                        current.setKey(smallSrc);
                        current.setTag(largeSrc);
                        if (smallSrc.contains("/") && smallSrc.contains("?")) {
                            String path = (collageDir + NetworkPhotoBase.SourceType.Facebook.toString());
                            // The file name is the text between the last slash and the last "?",
                            // so ".../abc.jpg?x=1" gives "abc.jpg"; a local copy is used if one
                            // exists.
                            String name = smallSrc.substring(smallSrc.lastIndexOf("/") + 1,
                                                             smallSrc.lastIndexOf("?"));
                            if (FileUtils.exists(path + File.separator + name)) {
                                current.setPath(path + File.separator + name);
                            }
                        }
                        // Photos are shown up to the target and kept in the buffer after that.
                        if (album.photos.size() < count) {
                            album.photos.add(current);
                        } else {
                            album.bufferedPhotos.add(current);
                        }
                        i++;
                    }
                }
            }
        } catch (JSONException e) {
            LogUtils.logError(tag, "getUrlFromJson JSONException = " + e);
            e.printStackTrace();
        }

        // Same target as above; for example, with append false the target is 48, so a page of 25
        // photos triggers another fetch if nextUrl is set.
        int maxSize = event.append ? event.album.shownCount + 20 : 48;
        LogUtils.log(tag, "onEvent size = " + event.album.photos.size() + ", count = " + maxSize);
        // Keeps fetching while the album is short of the target and more pages exist; once the
        // target is reached, the remaining pages wait for loadMore.
        if (event.album.photos.size() < maxSize && event.album.nextUrl != null) {
            fetchNextPage(event.album, event.append);
        } else if (pendingAlbums.size() > 0) {
            loadAlbum(pendingAlbums.get(0), event.append);
        } else {
            loading = false;
            OnlineAlbumEvents.logRequestFacebookPhotos(true, "");
            // An append chain ends with onNoMore, while a fresh load delivers savedPhotos.
            if (event.append) {
                listener.onNoMore();
            } else {
                listener.onLoaded(SourceType.Facebook, savedPhotos);
            }
        }
    }
}
