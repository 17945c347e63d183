/*
 * Loads one product invoice from the server by the "request_id" intent extra, fills the sender and
 * receiver company fields, and computes the VAT and the gross total from the net amount. When the
 * share button is pressed, the invoice layout is rendered into a bitmap and written as a one-page
 * PDF on a worker thread. The file is then handed to other apps through a FileProvider URI. The
 * field pdfPath is shared state: createPdf sets it on the worker thread, and the UI-thread
 * runnable reads it afterwards to decide whether to share. The invoice detail is requested once in
 * onCreate, and export only happens on a button press, so the PDF shows whatever the views hold at
 * that moment.
 */
package com.quataro.driver;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.responsemodels.ProductApproveResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PDFProductInvoiceActivity extends BaseAppCompatActivity {

    private ScrollView llScroll;
    private MyFontTextView tvPaymentMethod;
    private MyFontTextView tvAmount1;
    private MyFontTextView tvAmount2;
    /**
     * The underscore variants show the same net, VAT and total strings a second time in the
     * layout; setData copies them from the first set, so both always match.
     */
    private MyFontTextView tvAmount_1;
    private MyFontTextView tvAmount_2;
    private MyFontTextView tvTotal;
    private MyFontTextView tvTotal_;
    private MyFontTextView tvQAddress;
    private Button btnShare;
    private MyFontTextView tvQName;
    private MyFontTextView tvQKVK;
    private MyFontTextView tvQBTW;
    private MyFontTextView tvQIBAN;
    private MyFontTextView tvCName;
    private MyFontTextView tvCBTW;
    private MyFontTextView tvCKVK;
    private MyFontTextView tvCIBAN;
    private MyFontTextView tvFormDate;
    private MyFontTextView tvFormTime;
    private MyFontTextView tvFormNo;
    /**
     * Holds the full path of the last written invoice; it is empty before any export and after a
     * failed write.
     */
    private String pdfPath = "";
    private PreferenceHelper preferenceHelper;
    private ParseContent parseContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_pdf_invoice);
        llScroll = findViewById(R.id.llScroll);
        tvPaymentMethod = findViewById(R.id.tvPaymentMethod);
        tvAmount1 = findViewById(R.id.tvAmount1);
        tvAmount2 = findViewById(R.id.tvAmount2);
        tvTotal = findViewById(R.id.tvTotal);
        tvAmount_1 = findViewById(R.id.tvAmount_1);
        tvAmount_2 = findViewById(R.id.tvAmount_2);
        tvTotal_ = findViewById(R.id.tvTotal_);
        tvQAddress = findViewById(R.id.tvQAddress);
        tvQName = findViewById(R.id.tvQName);
        tvQKVK = findViewById(R.id.tvQKVK);
        tvQBTW = findViewById(R.id.tvQBTW);
        tvQIBAN = findViewById(R.id.tvQIBAN);
        tvCName = findViewById(R.id.tvCName);
        tvCBTW = findViewById(R.id.tvCBTW);
        tvCKVK = findViewById(R.id.tvCKVK);
        tvCIBAN = findViewById(R.id.tvCIBAN);
        btnShare = findViewById(R.id.btnShare);
        tvFormDate = findViewById(R.id.tvFormDate);
        tvFormTime = findViewById(R.id.tvFormTime);
        tvFormNo = findViewById(R.id.tvFormNo);
        preferenceHelper = PreferenceHelper.getInstance(this);
        parseContent = ParseContent.getInstance();

        // Before Android 10, storage permission is asked for first. Export starts at once when the
        // permission is already granted or not needed; otherwise onRequestPermissionsResult starts it.
        btnShare.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(PDFProductInvoiceActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(PDFProductInvoiceActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        2);
            } else {
                convertToPDF();
            }
        });
        // The request id comes straight from the launching intent; if the extra is absent, null is
        // passed on to the API call.
        getProductDetail(getIntent().getStringExtra("request_id"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Export starts only when write permission is now granted; the request code and the grant
        // arrays are not consulted, so denying simply leaves the button waiting for another press.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            convertToPDF();
        }
    }

    private void convertToPDF() {
        Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_detail_history), false, null);
        // Rendering and file writing run off the main thread so the progress dialog stays
        // responsive; only dialog dismissal and sharing go back to the UI thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                createPdf();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.hideCustomProgressDialog();
                        // createPdf sets pdfPath before this runnable is posted, so the field
                        // already names the new file here, or is empty when writing failed.
                        if (!pdfPath.isEmpty()) {
                            shareFile(new File(pdfPath));
                        }
                    }
                });

            }
        });
        thread.start();
    }

    private void getProductDetail(String request_id) {
        Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_detail_history), false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            jsonObject.put("token", preferenceHelper.getSessionToken());
            // Only the request id is sent with this call; the progress dialog is hidden on both
            // success and failure, and the views are filled only for a non-null body whose success
            // flag is true.
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class)
                    .product_request_list_detail(request_id)
                    .enqueue(new Callback<ProductApproveResponse>() {
                        @Override
                        public void onResponse(Call<ProductApproveResponse> call, Response<ProductApproveResponse> response) {
                            Utils.hideCustomProgressDialog();
                            if (response.body() != null && response.body().isSuccess()) {
                                setData(response.body());
                            }
                        }

                        @Override
                        public void onFailure(Call<ProductApproveResponse> call, Throwable t) {
                            Utils.hideCustomProgressDialog();
                        }
                    });
        } catch (JSONException e) {
            AppLog.handleException("TripHistoryDetailActivity", e);
        }

    }

    private void setData(ProductApproveResponse response) {
        tvCName.setText(response.getReceiverCompany().getName());
        tvCKVK.setText("kvk- "+response.getReceiverCompany().getKvk());
        tvCBTW.setText("BTW- "+response.getReceiverCompany().getBtw());
        tvCIBAN.setText("IBAN- "+response.getReceiverCompany().getIban());
        tvQName.setText(response.getSenderCompany().getName());
        tvQKVK.setText("KVK- "+response.getSenderCompany().getKvk());
        tvQBTW.setText("BTW- "+response.getSenderCompany().getBtw());
        tvQIBAN.setText("IBAN- "+response.getSenderCompany().getIban());
        tvQAddress.setText(response.getSenderCompany().getAddress());
        tvFormNo.setText(response.getRequest().getInvoiceNo());
        // A non-numeric amount makes parseDouble throw NumberFormatException inside the response
        // callback. Example: amount "100" gives total1 21.0 and total 121.0, each then formatted
        // with the shared two-decimal format.
        Double amt=Double.parseDouble(response.getRequest().getAmount());
        // 21% VAT on top of the net amount
        double total1=(amt*0.21);
        Double total=amt+total1;
        tvAmount1.setText(String.valueOf(ParseContent.getInstance().twoDigitDecimalFormat.format(amt)));
        tvAmount2.setText(String.valueOf(ParseContent.getInstance().twoDigitDecimalFormat.format(total1)));
        tvTotal.setText(String.valueOf(ParseContent.getInstance().twoDigitDecimalFormat.format(total)));
        tvAmount_1.setText(tvAmount1.getText().toString());
        tvAmount_2.setText(tvAmount2.getText().toString());
        tvTotal_.setText(tvTotal.getText().toString());

        // The server timestamp is parsed with the shared web format and shown as day.month.year
        // and 24-hour time; if parsing fails, both fields show "--" instead.
        SimpleDateFormat webFormat = ParseContent.getInstance().webFormat;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        try {
            Date parse = webFormat.parse(response.getRequest().getUpdated_at());
            String formattedDate = dateFormat.format(parse);
            String formattedTime = timeFormat.format(parse);
            tvFormDate.setText("" + formattedDate);
            tvFormTime.setText(formattedTime);
        } catch (ParseException e) {
            e.printStackTrace();
            tvFormDate.setText("--");
            tvFormTime.setText("--");
        }
    }

    private void createPdf() {
        PdfDocument pdfDocument = new PdfDocument();
        // The bitmap is taken at the scroll view's current on-screen size, and getBitmapFromView
        // takes height before width. With ARGB_8888 this costs 4 bytes per pixel, so a 1080 by
        // 1920 view needs about 8.3 MB.
        Bitmap bitmap = getBitmapFromView(llScroll, llScroll.getHeight(), llScroll.getWidth());
        // The PDF page is sized to the bitmap's pixel dimensions, so one pixel maps to one PDF
        // point and the whole bitmap fits on page 1 without scaling.
        PdfDocument.PageInfo.Builder pageInfoBuilder = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1);
        PdfDocument.PageInfo pageInfo = pageInfoBuilder.create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        // The page is filled white before the bitmap is drawn, so transparent areas of the capture
        // come out white rather than blank.
        canvas.drawPaint(paint);
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        paint.setColor(Color.BLUE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        pdfDocument.finishPage(page);
        File path1 = getExternalFilesDir(null);
        // The local pdfPath is only the directory inside the app-specific external files folder;
        // the field receives the full file path, which is always the same Invoice.pdf and
        // overwrites any earlier export.
        String pdfPath = path1.getAbsolutePath() + "/pdf/";
        this.pdfPath = pdfPath + "Invoice.pdf";
        File path = new File(pdfPath);
        if (!path.exists()) {
            boolean mkdirs = path.mkdirs();
        } else {
            boolean delete = path.delete();
            delete = path.mkdir();
        }

        File file = new File(pdfPath, "Invoice.pdf");
        // A write failure is logged and clears pdfPath, so the caller does not share the file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            pdfDocument.writeTo(out);
        } catch (IOException si) {
            si.printStackTrace();
            file.delete();
            this.pdfPath = "";
        }

        // Closing releases the document's native resources; this runs whether or not the write
        // succeeded.
        pdfDocument.close();
    }

    /**
     * Draws the view's background, or plain white when it has none, and then the view itself into
     * a new bitmap of the given size. A zero width or height makes Bitmap.createBitmap throw
     * IllegalArgumentException, so the view must already be laid out.
     */
    public Bitmap getBitmapFromView(View view, int totalHeight, int totalWidth) {
        Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;

    }

    private void shareFile(File pdfFile) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        final File photoFile = new File(pdfPath);
        // The authority string must match a FileProvider registered for the app, or getUriForFile
        // throws IllegalArgumentException; the URI is built from the pdfPath field.
        Uri uri= FileProvider.getUriForFile(getApplicationContext(), "com.quataro.driver",photoFile);
        shareIntent.setType(URLConnection.guessContentTypeFromName(pdfFile.getName()));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // This flag lets the receiving app read the content URI without holding any storage
        // permission itself.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share Invoice"));
    }


    /**
     * isValidate and the listener hooks below are BaseAppCompatActivity overrides; here isValidate
     * reports false and the rest do nothing.
     */
    @Override
    protected boolean isValidate() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onGpsConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onAdminApproved() {

    }

    @Override
    public void onAdminDeclined() {

    }

    @Override
    public void goWithBackArrow() {

    }
}
