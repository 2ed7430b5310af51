/*
 * Shows one image in a translucent, title-less dialog and can save it to the SD card. newInstance
 * stores the URL in the arguments; onCreateView wires the close and save buttons and a zoomable
 * WebView, and onActivityCreated loads a small page that centers the image. Saving checks for an
 * SD card and for an existing file, then an ImageDownloadTask fetches the URL over HTTP, decodes
 * it and writes it as JPEG into the SD card cache directory, named after the URL's last path
 * segment.
 */
package com.nd.up91.view.quiz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.nd.up91.common.brightness.BrightnessHelper;
import com.nd.up91.common.fullscreen.FullScreenHelper;
import com.nd.up91.p11.R;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;
import com.up91.common.android.helper.ToastHelper;
import com.up91.common.android.sdcard.SdCardStatus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class WebViewLightBoxFragment extends DialogFragment implements View.OnClickListener {

    private static final String BUNDLE_URL = "url";

    /**
     * After String.format the %% becomes a single %, giving a full-height table that centers the
     * image vertically; the URL is inserted as the src value without quotes.
     */
    private static final String HTML_IMAGE_CONTENT =
        "<center>\n" +
        "<table style='height:100%%'>\n" +
        "<tr>\n" +
        "<td style='vertical-align:middle'><div align=center><img src=%s /></div></td>\n" +
        "</tr>\n" +
        "</table>\n" +
        "</center>";

    private TextView mTvClose;
    private TextView mTvSave;
    private WebView mWebView;

    public static WebViewLightBoxFragment newInstance(String imageUrl) {
        final WebViewLightBoxFragment fragment = new WebViewLightBoxFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_URL, imageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }
    @Override
    public void onResume() {
        super.onResume();

        // restore brightness to system brightness
        BrightnessHelper.Instance.restoreBrightness(getDialog().getWindow());
        // restore fullscreen to system status
        FullScreenHelper.Instance.restoreFullScreen(getDialog().getWindow());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View layout = inflater.inflate(R.layout.webview_lightbox, container, false);

        mTvClose = (TextView) layout.findViewById(R.id.btn_close);
        mTvSave = (TextView) layout.findViewById(R.id.btn_save);
        mTvClose.setOnClickListener(this);
        mTvSave.setOnClickListener(this);

        mWebView = (WebView) layout.findViewById(R.id.webview);
        mWebView.setBackgroundColor(Color.WHITE);
        mWebView.getSettings().setBuiltInZoomControls(true);
        return layout;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A touch outside the content closes the light box.
        getDialog().setCanceledOnTouchOutside(true);

        final Bundle bundle = getArguments();
        mWebView.loadDataWithBaseURL("",
                    String.format(HTML_IMAGE_CONTENT, bundle.getString(BUNDLE_URL)),
                    WebViewHelper.WebViewConst.MimeType,
                    WebViewHelper.WebViewConst.Encoding,
                    "");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_close:
            getDialog().dismiss();
            break;
        case R.id.btn_save:
            this.saveImageToSD(getArguments().getString(BUNDLE_URL));
            break;
        }
    }
    /**
     * Shows a toast and stops when there is no SD card or a file with the same name already
     * exists. Otherwise it starts the download, which requires the hosting activity to implement
     * ILoading.
     */
    private void saveImageToSD(String url) {
        if(!SdCardStatus.hasSdCard())
        {
            ToastHelper.toast(getActivity(), "没有插入SD卡，无法保存图片");
            return ;
        }
        if(isExist(url))
        {
            ToastHelper.toast(getActivity(), "图片已经保存！");
            return ;
        }
        final ImageDownloadTask downloadTask = new ImageDownloadTask((ILoading) getActivity());
        downloadTask.executeParallelly(url);
    }
    private boolean isExist(String url) {
        final File file = new File(getPath(url));
        return file.exists();
    }
    private String getPath(String url)
    {
        return SdCardStatus.getDefaulstCacheDirInSdCard()
                + File.separator
                + convertUrlToFileName(url);
    }

    /**
     * save bitmap to sdcard
     * @param url
     * @param bitmap
     * @return whether saving is successful
     */
    private boolean saveBitmapToSd(String url, Bitmap bitmap) throws IOException
    {
        // Returns true only when the bitmap is compressed and the stream closed without an
        // IOException; an existing file with the same name is overwritten.
        boolean result = false;
        File file = new File(getPath(url));
        try {
            file.createNewFile();
            OutputStream outStream = new FileOutputStream(file);
            try {
                // The image is always stored as JPEG at quality 100, whatever its original format.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
            } finally {
                outStream.close();
            }
            result  = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Returns the response body stream, left open for the caller to close, or null after a
     * protocol or I/O error; the connection manager is shut down only on that error path.
     */
    private InputStream fetch(String urlString) {

        final DefaultHttpClient httpClient = new DefaultHttpClient();
        final HttpGet request = new HttpGet(urlString);

        try {
            final HttpResponse response = httpClient.execute(request);
            return response.getEntity().getContent();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        httpClient.getConnectionManager().shutdown();
        return null;
    }
    /**
     * Takes everything after the last slash: a blank URL gives an empty name, and a URL with no
     * slash is returned whole.
     */
    private String convertUrlToFileName(String url) {
        String filename = "";
        if(StringUtils.isNotBlank(url)) {
            filename = url.substring(url.lastIndexOf("/") + 1, url.length());
        }
        return filename;
    }

    /**
     * Downloads and saves the image whose URL is the first parameter; onLoad's result is passed to
     * onUI.
     */
    private class ImageDownloadTask extends SimpleAsyncTask<String, Void, Boolean> {

        public ImageDownloadTask(ILoading loading) {
            super(loading);
        }

        @Override
        protected Boolean onLoad(String... params) throws Exception {

            final String url = params[0];
            final InputStream is = fetch(url);
            final Bitmap bitmap;
            try {
                // The stream is closed in finally whether or not decoding succeeds.
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                if (is != null) {
                    is.close();
                }
            }
            // Data that cannot be decoded gives a null bitmap, and the task reports false without
            // writing a file.
            if (bitmap == null) {
                return false;
            }

            return saveBitmapToSd(url, bitmap);
        }
        @Override
        protected void onUI(Boolean result) {
            // Only success shows a toast; a false result is silent.
            if(result) ToastHelper.toast(getActivity(), "图片下载成功!");
        }
    }
}
