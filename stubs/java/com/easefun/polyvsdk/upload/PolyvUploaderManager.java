/* Stand-in for the Polyv upload SDK's PolyvUploaderManager (an outside video-hosting service). */
package com.easefun.polyvsdk.upload;

public class PolyvUploaderManager {

    /** Title, description and category only label the video on the hosting service. */
    public static PolyvUploader getPolyvUploader(String filePath, String title, String desc, String cataId) {
        return new PolyvUploader(filePath);
    }
}
