package com.jalralin.collagemaker.activity.gallery.networkphoto;

import com.jalralin.collagemaker.appdata.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * An online album: the photos shown so far, those fetched beyond them, and the next page's URL.
 */
public class Album {
    public String id;
    public String name;
    public int photoCount;
    public String nextUrl;
    public int shownCount;
    public List<PhotoInfo> photos = new ArrayList<>();
    public List<PhotoInfo> bufferedPhotos = new ArrayList<>();
}
