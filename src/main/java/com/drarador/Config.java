/*
 * Shared constants: three HTTP endpoint URLs on the chat server, an image directory name, and the
 * preference key under which a user block count is stored.
 */
package com.drarador;

public class Config {
    public static final String FILE_UPLOAD_URL = "http://chat-server.example/messenger/fileUpload.php";
    public static final String PROFILE_UPLOAD_URL = "http://chat-server.example/messenger/profile_upload.php";
    public static final String SEND_NOTIFICATION_ONLINE_OFFLINE = "http://chat-server.example/messenger/read_online_offline.php/";
    //image directory
    public static final String IMAGE_DIRECTORY_NAME = "PAGE";
    //UserBlockCount
    public static final String USER_BLOCK_COUNT = "userBlockCount";
}
