/*
 * Shared constants for file handling. They are a table mapping file extensions to MIME types and a
 * media category, usage strings for file-processing commands, and the separator those commands use
 * between list entries. A helper also returns the app's private files directory.
 */
package app.util;

import com.calnerix.beautymirror.MainApplication;

import java.io.File;

abstract public class FileTypes {
   static final public String[][] mimeTable = {
      {".3gp", "video/3gpp", "video"},
      {".3gpp", "video/3gpp", "video"},
      {".aiff", "audio/x-aiff", "other"},
      {".apk", "application/vnd.android.package-archive", "other"},
      {".apk.1", "application/vnd.android.package-archive", "other"},
      {".asf", "video/x-ms-asf", "video"},
      {".au", "audio/basic", "other"},
      {".avi", "video/x-msvideo", "video"},
      {".bin", "application/octet-stream", "other"},
      {".bmp", "image/bmp", "pic"},
      {".c", "text/plain", "other"},
      {".class", "application/octet-stream", "other"},
      {".conf", "text/plain", "other"},
      {".cpp", "text/plain", "other"},
      {".doc", "application/msword", "other"},
      {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "other"},
      {".dot", "application/msword", "other"},
      {".dotx", "application/vnd.openxmlformats-officedocument.wordprocessingml.template", "other"},
      {".exe", "application/octet-stream", "other"},
      {".flv", "video/x-flv", "video"},
      {".gif", "image/gif", "pic"},
      {".psd", "image/psd", "pic"},
      {".raf", "image/x-fuji-raf", "pic"},
      {".nef", "image/x-nikon-nef", "pic"},
      {".kdc", "image/kdc", "pic"},
      {".orf", "image/x-olympus-orf", "pic"},
      {".dng", "image/dng", "pic"},
      {".arw", "image/arw", "pic"},
      {".webp", "image/webp", "pic"},
      {".gtar", "application/x-gtar", "other"},
      {".gz", "application/x-gzip", "other"},
      {".h", "text/plain", "other"},
      {".htm", "text/html", "other"},
      {".html", "text/html", "other"},
      {".mht", "text/html", "other"},
      {".jar", "application/java-archive", "other"},
      {".java", "text/plain", "other"},
      {".jpeg", "image/jpeg", "pic"},
      {".jpg", "image/jpeg", "pic"},
      {".js", "application/x-javascript", "other"},
      {".log", "text/plain", "other"},
      {".m3u", "audio/x-mpegurl", "other"},
      {".m4a", "audio/mp4a-latm", "other"},
      {".m4b", "audio/mp4a-latm", "other"},
      {".m4p", "audio/mp4a-latm", "other"},
      {".m4u", "video/vnd.mpegurl", "video"},
      {".m4v", "video/x-m4v", "video"},
      {".mid", "audio/midi", "other"},
      {".midi", "audio/midi", "other"},
      {".mp1", "audio/mp1", "other"},
      {".ra", "audio/x-realaudio", "other"},
      {".ram", "audio/x-pn-realaudio", "other"},
      {".ape", "audio/ape", "other"},
      {".aac", "audio/aac", "other"},
      {".aif", "audio/aiff", "other"},
      {".cda", "audio/cda", "other"},
      {".flac", "audio/flac", "other"},
      {".mov", "video/quicktime", "video"},
      {".mp2", "audio/x-mpeg", "other"},
      {".mp3", "audio/x-mpeg", "other"},
      {".mp4", "video/mp4", "video"},
      {".webm", "video/webm", "video"},
      {".ts", "video/MP2T", "video"},
      {".rm", "video/rm", "video"},
      {".f4v", "video/f4v", "video"},
      {".3g2", "video/3gpp2", "video"},
      {".navi", "video/navi", "video"},
      {".mkv", "video/mkv", "video"},
      {".mpc", "application/vnd.mpohun.certificate", "other"},
      {".mpe", "video/mpeg", "video"},
      {".mpeg", "video/mpeg", "video"},
      {".mpg", "video/mpeg", "video"},
      {".mpg4", "video/mp4", "video"},
      {".mpga", "audio/mpeg", "other"},
      {".msg", "application/vnd.ms-outlook", "other"},
      {".ogg", "audio/ogg", "other"},
      {".pdf", "application/pdf", "other"},
      {".png", "image/png", "pic"},
      {".pps", "application/vnd.ms-powerpoint", "other"},
      {".ppt", "application/vnd.ms-powerpoint", "other"},
      {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "other"},
      {".prop", "text/plain", "other"},
      {".rar", "application/rar", "other"},
      {".rc", "text/plain", "other"},
      {".rmvb", "application/vnd.rn-realmedia-vbr", "video"},
      {".rtf", "application/rtf", "other"},
      {".sh", "text/plain", "other"},
      {".tar", "application/x-tar", "other"},
      {".tif", "image/tiff", "pic"},
      {".tiff", "image/tiff", "pic"},
      {".tgz", "application/x-compressed", "other"},
      {".txt", "text/plain", "other"},
      {".v", "video/*", "video"},
      {".wmv", "video/x-ms-wmv", "video"},
      {".wav", "audio/x-wav", "other"},
      {".wma", "audio/x-ms-wma", "other"},
      {".wps", "application/vnd.ms-works", "other"},
      {".xls", "application/vnd.ms-excel", "other"},
      {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "other"},
      {".xml", "text/xml", "other"},
      {".xml", "text/plain", "other"},
      {".z", "application/x-compress", "other"},
      {".zip", "application/zip", "other"},
      {".7z", "application/x-7z-compressed", "other"},
      {".cab", "application/vnd.ms-cab-compressed", "other"},
      {".vob", "video/x-ms-vob", "video"},
      {"", "*/*", "other"}
   };

   /**
    * Gets the app's private files directory through the application context that MainApplication's
    * companion exposes.
    */
   public static File getAppFilesDir() {
       return MainApplication.Companion.getContext().getFilesDir();
   }
   /**
    * Argument shape for the encryption command: the first word is either encrypt or decrypt,
    * followed by the key, the input path and the output path.
    */
   public static String encryptUsage = "encrypt|decrypt secretKey sourceFile destFile";
   public static String zipUsage = "zip|unzip sourceFile destFile";
   /**
    * file1#file2#file3 is a list of paths joined with listSeparator, which is the same "#"
    * declared below.
    */
   public static String filterHeaderUsage = "filterHeader cmd file1#file2#file3#... destFile";
   public static String packFilterUsage = "packFilter secretKey headerFile#file2#file3,... destFile";
   /**
    * Takes a packed filter file and writes its contents into outDir, using the same secretKey
    * argument as packFilter.
    */
   public static String unpackFilterUsage = "unpackFilter secretKey filterFile outDir";

   /**
    * Separator between entries of a file list in the command arguments above, for example
    * "a.bin#b.bin" names two files.
    */
   public static String listSeparator = "#";
}
