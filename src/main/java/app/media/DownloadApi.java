package app.media;

import ck.b_2;

import ek.f_2;
import ek.w_2;
import ek.y_2;

import pj.g0_2;

/**
 * The url argument is sent as given; Downloader passes the file name from DownloadQueue here.
 */
public interface DownloadApi {
    @f_2
    @w_2
    b_2<g0_2> fetchFile(@y_2 String url);
}
