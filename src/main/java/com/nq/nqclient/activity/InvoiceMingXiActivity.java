/*
 * Shows one invoice record passed in the launching intent and, once it is issued, loads its https
 * link into the embedded WebView. The status code decides both the status text and whether the
 * view button is enabled. Downloads started from the loaded page go to FileDownloadListener, which
 * hands the URL to an external app. The nested DownloadCompleteReceiver and URLUtils support a
 * DownloadManager route. On that route, openDownload builds a file name and MIME type with
 * URLUtils, registers the receiver and enqueues the request. The receiver then resolves the
 * finished file and offers to open it through a FileProvider URI, and onDestroy tears down the
 * WebView and unregisters the receiver.
 */
package com.nq.nqclient.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.model.InvoiceHistoryModel;

import foundation.base.activity.BaseActivity;
import foundation.util.StringUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 开票明细
 */
@SuppressWarnings("ALL")
public class InvoiceMingXiActivity extends BaseActivity {
    private TextView openInvoiceStatus, openInvoiceTime, invoiceAmt, invoiceTaitou;
    private Button btLookImg;
    /**
     * Read from the intent extra in onCreate and null when the extra is absent, so onClick checks
     * it before use.
     */
    private InvoiceHistoryModel model;
    private WebView wvContent;
    /**
     * Created at most once by registerDownloadCompleteReceiver; while it is null, onDestroy has
     * nothing to unregister.
     */
    private DownloadCompleteReceiver mDownloadCompleteReceiver;
    /**
     * Pattern "0.00" always prints two decimals, for example 12.5 becomes "12.50".
     */
    private DecimalFormat df;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // btLookImg is used right after this call, so the view fields bound in onCreateContentView
        // must be set by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        setTitle("发票明细");
        showBack();
        df = new DecimalFormat("0.00");
        btLookImg.setOnClickListener(this);
        // When the extra is missing, model stays null and every label keeps its layout default.
        model = (InvoiceHistoryModel) getIntent().getSerializableExtra("InvoiceHistoryModel");
        if (model != null) {
            // Status "1" is the only code that enables the view button. "0" shows in-progress
            // text, and "2" or any other code shows the failed text.
            if (model.getInvoiceStatus().equals("0")) {
                openInvoiceStatus.setText("开票中");
                btLookImg.setEnabled(false);
            } else if (model.getInvoiceStatus().equals("1")) {
                openInvoiceStatus.setText("已开票");
                btLookImg.setEnabled(true);
            } else if (model.getInvoiceStatus().equals("2")) {
                openInvoiceStatus.setText("开票失败");
                btLookImg.setEnabled(false);
            } else {
                openInvoiceStatus.setText("开票失败");
                btLookImg.setEnabled(false);
            }
            if (!StringUtil.isEmpty(model.getInvoiceDate())) {
                // Slashes in the date become dashes, so "a/b/c" is shown as "a-b-c". An empty date
                // leaves the time label untouched.
                openInvoiceTime.setText("开票时间：" + model.getInvoiceDate().replaceAll("/", "-"));
            }
            invoiceAmt.setText(df.format(model.getMoney()) + "元");
            invoiceTaitou.setText(model.getTaitouName());
        }
    }

    @Override
    protected View onCreateContentView() {
        // Inflates the layout and binds every view field that onCreate and onClick use.
        View contentView = inflateContentView(R.layout.activity_invoice_mingxi);
        openInvoiceStatus = contentView.findViewById(R.id.openInvoiceStatus);
        openInvoiceTime = contentView.findViewById(R.id.openInvoiceTime);
        invoiceAmt = contentView.findViewById(R.id.invoiceAmt);
        invoiceTaitou = contentView.findViewById(R.id.invoiceTaitou);
        btLookImg = contentView.findViewById(R.id.btLookImg);
        wvContent = contentView.findViewById(R.id.wvContent);
        return contentView;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btLookImg) {
            if (model == null || StringUtil.isEmpty(model.getInvoiceUrl()) || !model.getInvoiceUrl().startsWith("https")) {
                showToast("参数有误!");
                return;
            }
            // Settings are applied on every click, just before the load, so the page always opens
            // with JavaScript, DOM storage, zoom and no HTTP cache.
            WebSettings ws = wvContent.getSettings();
            ws.setJavaScriptEnabled(true);
            ws.setBuiltInZoomControls(true);
            ws.setSupportZoom(true);
            ws.setUseWideViewPort(true);
            ws.setDisplayZoomControls(false);
            ws.setLoadWithOverviewMode(true);
            ws.setJavaScriptCanOpenWindowsAutomatically(true);
            ws.setDefaultTextEncodingName("UTF-8");
            ws.setGeolocationEnabled(true);
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
            ws.setLoadsImagesAutomatically(true);
            // Uses the platform's default http.agent string rather than the WebView's own user
            // agent.
            ws.setUserAgentString(System.getProperty("http.agent"));
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            ws.setAppCacheEnabled(true);
            ws.setDomStorageEnabled(true);
            wvContent.loadUrl(model.getInvoiceUrl());
            // From here on, any download the page triggers is routed to FileDownloadListener
            // instead of being handled by the WebView.
            wvContent.setDownloadListener(new FileDownloadListener());
        }
    }

    /**
     * Registers only while the field is null, so repeated downloads reuse the same receiver and
     * listener.
     */
    private void registerDownloadCompleteReceiver() {
        if (mDownloadCompleteReceiver == null) {
            mDownloadCompleteReceiver = new DownloadCompleteReceiver();
            mDownloadCompleteReceiver.registerReceiver(this, new DownloadCompleteReceiver.OnDownloadCompleteListener() {
                @Override
                public void onDownloadComplete(Context context, final File file, final String mimeType) {

                    showDialog(context, file, mimeType);
                }

                // Builds a two-button dialog naming the downloaded file. The positive button tries
                // to open it in another app, and the negative button just closes the dialog.
                private void showDialog(final Context context, final File file, final String mimeType) {
                    final String fileName = file.getName();
                    AlertDialog dialog = new AlertDialog.Builder(context)
                            .setTitle("下载完成")
                            .setMessage("文件“" + fileName + "”下载完成是否前往打开？")
                            .setPositiveButton("前往打开", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        // The authority is the package name plus ".provider". It
                                        // must match a declared FileProvider whose paths cover the
                                        // file, otherwise getUriForFile throws and the catch below
                                        // shows the toast.
                                        String authority = context.getPackageName() + ".provider";
                                        Uri uriForFile = FileProvider.getUriForFile(context, authority, file);
                                        intent.setDataAndType(uriForFile, mimeType);
                                        // NEW_TASK is added because the context comes from the
                                        // broadcast and may not be an Activity. The read grant
                                        // lets the viewing app open the content URI.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showToast("找不到打开方式，请前往系统文件管理中打开！");
                                    }
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.show();

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wvContent != null) {
            ViewGroup parent = (ViewGroup) wvContent.getParent();
            // The WebView is detached from its parent before destroy. Nulling the field makes the
            // onPause and onResume guards skip it afterwards.
            parent.removeView(wvContent);
            wvContent.destroy();
            wvContent = null;
        }
        // Unregistering here ties the receiver's lifetime to this Activity.
        unregisterDownloadCompleteReceiver();
    }

    @Override
    protected void onPause() {
        if (wvContent != null) {
            wvContent.onPause();
            // pauseTimers pauses JavaScript timers for every WebView in the process, and
            // resumeTimers in onResume undoes it.
            wvContent.pauseTimers();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (wvContent != null) {
            wvContent.onResume();
            wvContent.resumeTimers();
        }
        super.onResume();
    }

    private void unregisterDownloadCompleteReceiver() {
        if (mDownloadCompleteReceiver != null) {
            mDownloadCompleteReceiver.unregisterReceiver(this);
        }
    }

    /**
     * onDownloadStart ignores everything but the URL and always opens it externally. openDownload
     * is the alternative path through DownloadManager.
     */
    private class FileDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
            openBrowser(url);
        }

        /**
         * ACTION_VIEW with the BROWSABLE category lets a browser handle the link. If no app
         * matches, the exception is only printed and the user sees nothing.
         */
        private void openBrowser(final String url) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * started becomes true only after enqueue returns. A missing DownloadManager or any
         * exception falls back to opening the URL in a browser.
         */
        private void openDownload(final String url, final String contentDisposition, String mimetype) {
            boolean started = false;
            try {
                DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                if (downloadManager != null) {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        request.setAllowedOverMetered(true);
                    }
                    request.setVisibleInDownloadsUi(false);
                    request.setAllowedOverRoaming(true);
                    // Limits the download to Wi-Fi networks. The completion notification stays
                    // visible, and the entry is hidden from the downloads list.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                    // If the file name has no known extension, an extension is built from the
                    // server's MIME type instead. For example, "report" with "application/pdf"
                    // becomes "report.pdf", and in that case no MIME type is set on the request.
                    String filename = URLUtils.getFileName(url, contentDisposition);
                    String mimeType = URLUtils.getMimeTypeFromFileName(filename);
                    if (mimeType == null || mimeType.isEmpty()) {
                        filename = URLUtils.guessFileNameFromMimeType(filename, mimetype);
                    } else {
                        request.setMimeType(mimeType);
                    }
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
                    // The receiver is registered before enqueueing so that the completion
                    // broadcast cannot arrive before anyone is listening.
                    registerDownloadCompleteReceiver();
                    downloadManager.enqueue(request);
                    started = true;
                }
            } catch (Exception e) {
            }
            if (!started) {
                openBrowser(url);
            } else {
                showToast("正在下载文件");
            }
        }
    }

    /**
     * Holds a single listener and forwards each ACTION_DOWNLOAD_COMPLETE broadcast to it as a File
     * plus MIME type.
     */
    private static class DownloadCompleteReceiver extends BroadcastReceiver {

        private OnDownloadCompleteListener mOnDownloadCompleteListener;

        /**
         * The filter matches the action only, and onReceive never compares the download id with an
         * enqueued id.
         */
        public void registerReceiver(Context context, final OnDownloadCompleteListener listener) {
            mOnDownloadCompleteListener = listener;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            context.registerReceiver(this, intentFilter);
        }

        public void unregisterReceiver(Context context) {
            // The listener is cleared first, so a broadcast that still arrives fails the null
            // check in onReceive.
            mOnDownloadCompleteListener = null;
            context.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action) && mOnDownloadCompleteListener != null) {
                // Defaults to -1 when the extra is missing. The lookups below then find no
                // downloaded file, and nothing is reported.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                if (downloadManager != null) {
                    String mimeType = downloadManager.getMimeTypeForDownloadedFile(downloadId);
                    if (TextUtils.isEmpty(mimeType)) {
                        mimeType = "*/*";
                    }
                    Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
                    File file = null;
                    try {
                        if (uri != null) {
                            // Resolution errors are printed and leave file null.
                            file = uriToFile(context, uri);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The listener fires only for a resolved path that exists on disk.
                    if (file != null && file.exists()) {
                        mOnDownloadCompleteListener.onDownloadComplete(context, file, mimeType);
                    }
                }
            }
        }

        /**
         * A URI with no scheme or a file scheme uses its path directly. A content URI is queried,
         * and the DATA column of the first row is read. Any other scheme, a missing column (index
         * -1) or an empty cursor gives null, and the cursor is always closed when the query
         * returns one.
         */
        private File uriToFile(Context context, Uri uri) {
            if (uri == null) {
                return null;
            }
            String uriScheme = uri.getScheme();
            String filePath = null;
            if (uriScheme == null) {
                filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(uriScheme)) {
                filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(uriScheme)) {
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            filePath = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            }
            return filePath != null ? new File(filePath) : null;
        }

        public interface OnDownloadCompleteListener {
            void onDownloadComplete(final Context context, final File file, String mimeType);
        }
    }

    public static class URLUtils {

        /**
         * Requires "attachment;" followed by filename=, with an optional quote that the
         * backreference makes close with the same character, up to end of input. Matching ignores
         * case. For example, attachment; filename="a.pdf" yields group 2 "a.pdf".
         */
        private final static Pattern CONTENT_DISPOSITION_PATTERN = Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$", Pattern.CASE_INSENSITIVE);

        @Nullable
        private static String parseContentDisposition(String contentDisposition) {

            // Returns null when nothing matches. IllegalStateException from the matcher is
            // swallowed into the same null.
            try {
                Matcher m = CONTENT_DISPOSITION_PATTERN.matcher(contentDisposition);
                if (m.find()) {
                    return m.group(2);
                }
            } catch (IllegalStateException ignored) {
            }
            return null;
        }

        /**
         * Drops the text from the last dot onward and appends the extension guessed from the MIME
         * type. "file.bin" with "application/pdf" becomes "file.pdf", while an unknown type turns
         * "file.bin" into "file" because an empty extension is appended.
         */
        public static String guessFileNameFromMimeType(String filename, String mimetype) {
            String extension = getExtensionFormMimeType(mimetype);
            StringBuilder sb = new StringBuilder();
            int index = filename.lastIndexOf('.');
            if (index != -1) {
                filename = filename.substring(0, index);
            }
            sb.append(filename);
            sb.append(extension);

            return sb.toString();
        }

        @Nullable
        public static String getMimeTypeFromFileName(String filename) {
            if (filename != null && !filename.isEmpty()) {
                int index = filename.lastIndexOf('.');
                if (index > 0) {
                    String extension = filename.substring(index + 1);
                    if (!extension.isEmpty() && MimeTypeMap.getSingleton().hasExtension(extension)) {
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        if (mimeType == null || mimeType.isEmpty()) {
                            return null;
                        } else {
                            return mimeType;
                        }
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }

        private static String getExtensionFormMimeType(@Nullable String mimetype) {
            String extension = null;
            if (mimetype != null) {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype);
                if (extension != null) {
                    extension = "." + extension;
                }
            }

            if (extension == null) {
                if (mimetype != null && mimetype.toLowerCase(Locale.ROOT).startsWith("text/")) {
                    if (mimetype.equalsIgnoreCase("text/html")) {
                        extension = ".html";
                    } else {
                        extension = ".txt";
                    }
                } else {
                    extension = "";
                }
            }
            return extension;
        }

        /**
         * Prefers the Content-Disposition name, then the last URL path segment, and finally the
         * fixed name "downloadfile".
         */
        private static String getFileName(String url, String contentDisposition) {
            String filename = null;

            if (contentDisposition != null && !contentDisposition.isEmpty()) {
                filename = parseContentDisposition(contentDisposition);
                if (filename != null) {
                    // Keeps only the text after the last occurrence of the given character. When
                    // it is absent, n is 0 and the name stays whole.
                    int n = filename.lastIndexOf(47) + 1;
                    if (n > 0) {
                        filename = filename.substring(n);
                    }
                }
            }

            if (filename == null || filename.isEmpty()) {
                String decodedUrl = Uri.decode(url);
                if (decodedUrl != null && !decodedUrl.isEmpty()) {
                    int queryIndex = decodedUrl.indexOf('?');
                    if (queryIndex > 0) {
                        decodedUrl = decodedUrl.substring(0, queryIndex);
                    }
                    if (!decodedUrl.endsWith("/")) {
                        int index = decodedUrl.lastIndexOf('/') + 1;
                        if (index > 0) {
                            filename = decodedUrl.substring(index);
                        }
                    }
                }
            }
            if (filename == null || filename.isEmpty()) {
                filename = "downloadfile";
            }
            return filename;
        }
    }
}
