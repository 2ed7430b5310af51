/*
 * Extends the server client with a GET request whose response body carries image files instead of
 * text. doGetImgs builds and prepares the request, then hands it to sendDownLoadImgRequest. That
 * method executes it and lets downImgs write each image into an SD card directory named after the
 * question id. The result maps each server-sent image name to the saved file's absolute path.
 * IOExceptions become NetworkException, and the response stream is closed on every path.
 */
package com.up91.android.domain.quiz;

import com.up91.android.connect.UPServer;
import com.nd.up91.core.rest.Params;
import com.up91.common.android.connect.req.GetReqWrapper;
import com.up91.common.android.connect.req.ReqWrapper;
import com.up91.common.android.exception.NetworkException;
import com.up91.common.android.helper.L;
import com.up91.common.android.sdcard.SdCardStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class UpImageClientHelper extends UPServer {
    /**
     * Same as the four-argument form, with no extra headers.
     */
    public Hashtable<String, String> doGetImgs(String command, Params params,
            int id) {
        return doGetImgs(command, params, null, id);
    }

    public Hashtable<String, String> doGetImgs(String command, Params params,
            Params headerParams, int id) {
        // Send request
        HttpClient httpClient = initHttpClient();
        // The URL comes from getApiUrl(command), and the request is sent on the same HttpClient
        // that prepareRequest was given.
        ReqWrapper reqWrapper = new GetReqWrapper.Builder().url(getApiUrl(command))
                .params(params).header(headerParams).build();
        ReqWrapper preHandledRequest = prepareRequest(httpClient, reqWrapper);
        HttpUriRequest request = preHandledRequest.genRequest();
        return sendDownLoadImgRequest(httpClient, request, id);
    }

    protected Hashtable<String, String> sendDownLoadImgRequest(
            HttpClient httpClient, HttpUriRequest request, int id) {
        InputStream is = null;
        HttpResponse response;
        Hashtable<String, String> imgsFilePaths;
        try {
            response = httpClient.execute(request);
            HttpEntity resEntity = response.getEntity();
            is = resEntity.getContent();
            imgsFilePaths = downImgs(is, id);
        } catch (IOException e) {
            e.printStackTrace();
            throw new NetworkException(e);
        } catch (RuntimeException e) {
            request.abort();
            throw e;
        } finally {
            // Closing the input stream will trigger connection release
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Checked only when the inherited flag is on, and only after the body has been read and
        // the images written. A non-200 status then throws NetworkException.
        if (isCheckStatusCodeOrNot()) {
            int statusCode = response.getStatusLine().getStatusCode();
            if (200 != statusCode) {
                throw new NetworkException();
            }
        }
        return imgsFilePaths;
    }

    private Hashtable<String, String> downImgs(InputStream is, int id)
            throws IOException, RuntimeException {
        // Parses the body as a one-byte image count, followed for each image by a 4-byte
        // little-endian name length, the name bytes, a 4-byte little-endian size and that many
        // content bytes.
        Hashtable<String, String> imgFilePaths = new Hashtable<String, String>();
        int imgCount = 0;
        byte[] imgCount_byte = new byte[1];
        is.read(imgCount_byte);
        // The byte is signed, so counts above 127 come out negative. Like zero, or an empty body
        // that leaves the byte at 0, they give an empty map.
        imgCount = imgCount_byte[0];
        System.out.println("imgCount: " + imgCount);

        if (imgCount > 0) {

            File imgDir = new File(SdCardStatus.getDefaulstCacheDirInSdCard()
                    + File.separator + id);
            if (!imgDir.isDirectory()) {
                System.out.println("sdpath : " + imgDir.getAbsolutePath());
                // If the directory cannot be created, the map comes back empty and the rest of the
                // body is left unread.
                if (!imgDir.mkdirs()) {
                    L.i("imgDir", "Dir created fail");
                    return imgFilePaths;
                }
            }

            // The trailing separator makes the prefix check match only paths inside this
            // directory. For id 12 the prefix is .../12/, so a sibling such as .../123/x fails.
            String imgDirPath = imgDir.getCanonicalPath() + File.separator;
            for (int i = 0; i < imgCount; i++) {
                byte[] imgNameSize_byte = new byte[4];
                byte[] imgSize_byte = new byte[4];

                readFully(is, imgNameSize_byte);
                int imgNameSize = byte2int(imgNameSize_byte);
                System.out.println("imgNameSize: " + imgNameSize);
                byte[] imgName_byte = new byte[imgNameSize];
                readFully(is, imgName_byte);
                // Decoded with the platform default charset.
                String imgName = new String(imgName_byte);
                System.out.println("imgName: " + imgName);
                readFully(is, imgSize_byte);
                int imgSize = byte2int(imgSize_byte);
                System.out.println("imgSize: " + imgSize);
                int start_index = imgName.indexOf(".png");
                // Keeps the three characters before ".png" plus the extension, so abc/xyz123.png
                // becomes 123.png. A name where ".png" is missing or starts before index 3 makes
                // substring throw.
                File f = new File(imgDir, imgName.substring(start_index - 3));
                // Rejects a name whose canonical path leaves the per-question directory, such as
                // one that keeps "../" before .png.
                if (!f.getCanonicalPath().startsWith(imgDirPath)) {
                    throw new IOException("Invalid image name: " + imgName);
                }
                System.out.println("File:     " + f.length());
                System.out.println("equals: " + (f.length() == imgSize));

                if (f.exists() && f.length() != imgSize) {
                    f.delete();
                    f.createNewFile();
                }

                FileOutputStream fos = new FileOutputStream(f);
                try {
                int fileLengh = 0;
                int bytes_Count = 0;
                // Each read is capped at the bytes still owed for this image, so the next image's
                // header is not consumed. For imgSize 2500, full reads take 1024, 1024, then 452.
                int max_Count = Math.min(1024, imgSize);

                byte[] buff = new byte[1024];
                System.out.println("fileName :" + f.getName());
                while ((bytes_Count = is.read(buff, 0, max_Count)) != -1) {
                    fileLengh += bytes_Count;
                    fos.write(buff, 0, bytes_Count);

                    System.out.println("fileLengh :" + fileLengh);
                    int Surplus = imgSize - fileLengh;
                    if (fileLengh >= imgSize) {
                        break;
                    } else if (Surplus < 1024 && Surplus > 0) {
                        max_Count = Surplus;
                    }
                }
                fos.flush();
                } finally {
                    fos.close();
                }
                // Only a file whose length matches the announced size is mapped. A stream that
                // ends early leaves a short file on disk that is not added to the map.
                if (f.length() == imgSize) {
                    imgFilePaths.put(imgName, f.getAbsolutePath());
                }
            }
        }
        return imgFilePaths;
    }

    /**
     * Loops because read may return fewer bytes than asked. End of stream before the buffer is
     * full throws IOException.
     */
    private void readFully(InputStream is, byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = is.read(buf, off, buf.length - off);
            if (n == -1) {
                throw new IOException("Unexpected end of stream");
            }
            off += n;
        }
    }

    /**
     * Little-endian, with res[0] as the lowest byte, so {0x10, 0x27, 0, 0} gives 10000. The masks
     * and >>> 8 stop the lower three bytes from sign-extending; res[3] supplies the sign.
     */
    private int byte2int(byte[] res) {
        int targets = (res[0] & 0xff) | ((res[1] << 8) & 0xff00)
                | // | 表示按位或
                ((res[2] << 24) >>> 8) | (res[3] << 24);
        return targets;
    }
}
