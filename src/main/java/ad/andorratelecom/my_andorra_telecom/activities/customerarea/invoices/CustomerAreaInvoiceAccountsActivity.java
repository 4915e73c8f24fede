/*
 * Shows the invoices of a chosen customer account as month tabs and a bar chart, and downloads the
 * selected invoice as a PDF. Account ids and names arrive as parallel lists. Picking an account,
 * or having only one, fetches that account's invoices with the admin user's credentials. The
 * flipper's displayed child, the chart highlight and selectedInvoice are kept on the same index,
 * whether the user moves with the arrows or taps a bar. A download builds the file URL, queues it
 * with DownloadManager into the app's external files directory, and remembers the request id and
 * file name. The receiver registered in startFunctionalities uses these to open the finished PDF
 * or show a toast. destroyView unregisters that receiver.
 */
package ad.andorratelecom.my_andorra_telecom.activities.customerarea.invoices;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.CustomerAreaGetAccountInvoicesApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.Invoice;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import api.ApiEndpoint;
import api.ApiResponse;
import okhttp3.Credentials;
import callbacks.ApiCallback;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import app.manager.UserManager;
import app.navigation.AppLog;
import app.navigation.DateUtils;
import app.navigation.PreferencesStorage;
import app.navigation.StringUtils;
import app.ui.base.BaseActivity;
import app.ui2.ChartBuilder;
import app.ui2.ErrorDialogs;
import app.ui2.SlideAnimations;
import app.ui2.SlideAnimations.SlideDirection;
import app.ui2.UiHelper;

import com.github.mikephil.charting.charts.BarChart;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CustomerAreaInvoiceAccountsActivity extends BaseActivity implements OnChartValueSelectedListener {

    private ViewFlipper invoiceFlipper;
    private ImageButton leftButton, rightButton;
    private MaterialSpinner accountSpinner;
    /**
     * Same order as accountIds: position i in one list describes position i in the other.
     */
    private ArrayList<String> accountNames;
    private ArrayList<String> accountIds;
    private String selectedAccountId;
    /**
     * Replaced on each successful load; indexed by flipper position.
     */
    private ArrayList<Invoice> invoices;
    private BarChart chart;
    private ATButton downloadButton;
    /**
     * Set only by selectInvoice. While it is null, a download request does nothing.
     */
    private Invoice selectedInvoice;
    private DownloadManager downloadManager;
    /**
     * Id of the latest queued download. The receiver queries only this id, so a newer download
     * replaces the one it waits for.
     */
    private long downloadId;
    /**
     * Shared with the receiver, which rebuilds the file path from it.
     */
    private String downloadFileName;

    @Override
    protected void startFunctionalities() {
        // setupListeners must run first because it creates downloadReceiver, which is registered
        // on the next line.
        setupListeners();
        // From API 33 a flag is required. RECEIVER_EXPORTED lets the system download service
        // deliver the completion broadcast; older versions get 0.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Build.VERSION.SDK_INT >= 33 ? RECEIVER_EXPORTED : 0);
        setupAccountSpinner();
    }

    @Override
    protected void stopFunctionalities() {

    }

    @Override
    protected void resumeFunctionalities() {
    }

    private BroadcastReceiver downloadReceiver;

    private void setupListeners() {
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)){
                    // Still null if no download was started from this screen, so completion
                    // broadcasts from other apps are ignored.
                    if (downloadManager != null) {
                        UiHelper.setLoadingVisible(activity, false);
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadId);
                        Cursor cursor = downloadManager.query(query);
                        // moveToFirst is false when the id is not found. Both that case and a
                        // failed download lead to the "not yet available" toast.
                        if (cursor.moveToFirst() && isDownloadSuccessful(cursor)) {
                            File pdfFile = new File(getExternalFilesDir(null), downloadFileName);
                            Uri fileUri;
                            // From Android N a content URI from the FileProvider authority is
                            // used, and the read-grant flag below lets the PDF viewer open it.
                            // Older versions use a plain file URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                fileUri = FileProvider.getUriForFile(
                                        getApplicationContext(),
                                        "ad.andorratelecom.my_andorra_telecom.fileProvider",
                                        pdfFile);
                            } else {
                                fileUri = Uri.fromFile(pdfFile);
                            }
                            Intent intentPdf = new Intent(Intent.ACTION_VIEW);
                            intentPdf.setDataAndType(fileUri, "application/pdf");
                            intentPdf.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                startActivity(intentPdf);
                            } catch (ActivityNotFoundException e) {
                                ErrorDialogs.showErrorToastText(activity, "Cap aplicació disponible per obrir PDF.");
                            }
                        } else {
                            ErrorDialogs.showErrorToastText(activity, "Factura disponible properament.");
                        }
                        // Closed on both branches, after the result has been handled.
                        cursor.close();
                    }
                }
            }
        };
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadInvoice();
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideInvoice(SlideDirection.Left);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideInvoice(SlideDirection.Right);
            }
        });
    }

    private boolean isDownloadSuccessful(Cursor query) {
        // Reads the status column of the row the cursor is on, so the caller must first move it to
        // a row.
        return query.getInt(query.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
    }

    private void setupAccountSpinner() {
        if (accountNames != null) {
            ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, accountNames);
            accountSpinner.setAdapter(adapter);
            accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only reacts when there are several accounts. A single account is loaded
                    // below without user action.
                    if (position > -1 && accountNames.size() > 1) {
                        UiHelper.setLoadingVisible(activity, true);
                        selectedAccountId = accountIds.get(position);
                        loadInvoices();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    accountSpinner.requestFocus();
                }
            });
            // With one account there is nothing to choose, so its id is used directly and the
            // invoices load at once.
            if (accountNames.size() == 1) {
                accountSpinner.setSelection(1, true);
                selectedAccountId = accountIds.get(0);
                loadInvoices();
            }
        }
    }

    private void loadInvoices() {
        // The loading indicator is hidden again in both callbacks.
        UiHelper.setLoadingVisible(activity, true);
        CustomerAreaGetAccountInvoicesApiClient apiClient = new CustomerAreaGetAccountInvoicesApiClient(
                activity,
                UserManager.getInstance().getAdminUser().getClientId(),
                selectedAccountId,
                UserManager.getInstance().getAdminUser().getAdminUserName(),
                UserManager.getInstance().getAdminUser().getAdminUserPassword()
        );
        apiClient.execute(new ApiCallback() {
            @Override
            public void onError(String errorMessage) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorWithDefault(activity, errorMessage, "No s'ha pogut recuperar les factures.");
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);
                // The response data is cast to a list of invoices. An empty list only shows a
                // toast, and tabs and chart from any earlier account stay as they were.
                invoices = (ArrayList<Invoice>) response.getData();
                if (invoices.size() > 0) {
                    showInvoiceView();
                } else {
                    ErrorDialogs.showErrorToastText(activity, "No hi ha factures.");
                }
            }
        });
    }

    private void downloadInvoice() {
        // Without permission it only requests it. onRequestPermissionsResult calls this method
        // again once permission is granted.
        if(hasStoragePermission()) {
            if (selectedInvoice != null) {
                try {
                    String adminUseName = UserManager.getInstance().getAdminUser().getAdminUserName();
                    String adminUserPassword = UserManager.getInstance().getAdminUser().getAdminUserPassword();
                    String clientId = UserManager.getInstance().getAdminUser().getClientId();
                    // Removes the dash from the yyyy-MM period, giving yyyyMM as the folder part
                    // of the file path.
                    String year = selectedInvoice.getPeriode().replace("-", "");
                    // The whole folder/file path is encoded as one value, so its slash is sent as
                    // %2F.
                    String fileName = URLEncoder.encode(year + "/" + selectedInvoice.getArxiu_pdf(), "UTF-8");
                    // The admin name and password are URL-encoded. The account and client ids are
                    // appended as they are.
                    String url = ApiEndpoint.BASE_URL + "/AppCorpRWS/toms/facturafile" +
                            "?fileName=" + fileName +
                            "&userAdmin=" + URLEncoder.encode(adminUseName, "UTF-8") +
                            "&userAdminPassword=" + URLEncoder.encode(adminUserPassword, "UTF-8") +
                            "&idCompte=" + selectedAccountId +
                            "&idClient=" + clientId;
                    UiHelper.setLoadingVisible(activity, true);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setDescription("Factura de " + selectedInvoice.getPeriode());
                    request.setTitle("Factura");
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // The same name is stored in the field so the receiver can find the file under
                    // getExternalFilesDir(null).
                    downloadFileName = "AT-" + selectedInvoice.getPeriode() + "-" + selectedInvoice.getSequencia() + ".pdf";
                    request.setDestinationInExternalFilesDir(activity, null, downloadFileName);
                    // The Authorization header uses Basic credentials from the stored login with a
                    // suffix appended, not the admin values in the query.
                    String username = PreferencesStorage.getUser(activity) + "APPCORP";
                    String password = PreferencesStorage.getPassword(activity);
                    String credentials = Credentials.basic(username, password);
                    request.addRequestHeader("Authorization", credentials);
                    // Assigned here, so the receiver starts handling completions only after a
                    // download has been attempted.
                    downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    if (downloadManager != null) {
                        downloadId = downloadManager.enqueue(request);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.logNonFatal("Error trying to download invoice. Exception: " + e.getMessage());
                    ErrorDialogs.showErrorToastText(activity, "No s'ha pogut descarregar la factura.");
                }
            }
        } else {
            requestStoragePermission();
        }
    }

    private void showInvoiceView() {
        chart.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.VISIBLE);
        populateMonthTabs();
        // Passes this activity as the listener, so bar taps reach onValueSelected.
        ChartBuilder.showInvoices(chart, invoices, ContextCompat.getColor(activity, R.color.primary), this);
        // Picks whatever tab populateMonthTabs left on display.
        selectInvoice(invoiceFlipper.getDisplayedChild());
    }

    private void populateMonthTabs() {
        // Tabs of a previously loaded account must not stay behind
        invoiceFlipper.removeAllViews();
        // Builds one tab per invoice whose period parses. Each tab shows the month name.
        for (int i = 0; i < invoices.size(); i++) {
            Date date = DateUtils.parse(invoices.get(i).getPeriode(), "yyyy-MM");
            if (date != null) {
                TextView view = new TextView(activity);
                // "LLLL" gives the full standalone month name in Catalan, which is then
                // capitalized.
                view.setText(StringUtils.capitalize(DateUtils.formatWithLocale(date, "LLLL", new Locale("ca"))));
                view.setGravity(Gravity.CENTER);
                invoiceFlipper.addView(view);
            }
        }
        // Shows the tab at the last invoice index.
        invoiceFlipper.setDisplayedChild(invoices.size()-1);
    }

    private void slideInvoice(SlideDirection slideDirection) {
        setSlideAnimations(slideDirection);
        // ViewFlipper wraps around: Left on the first tab shows the last one, and Right on the
        // last shows the first.
        if (slideDirection == SlideDirection.Left) {
            invoiceFlipper.showPrevious();
        } else {
            invoiceFlipper.showNext();
        }
        selectInvoice(invoiceFlipper.getDisplayedChild());
    }

    private void setSlideAnimations(SlideDirection slideDirection) {
        invoiceFlipper.setInAnimation(SlideAnimations.slideIn(slideDirection));
        invoiceFlipper.setOutAnimation(SlideAnimations.slideOut(slideDirection));
    }

    private void selectInvoice(int pos) {
        // Skips any index past the end of the invoice list.
        if (pos < invoices.size()) {
            // Highlights x index pos in data set 0 of the chart.
            chart.highlightValue(pos, 0);
            selectedInvoice = invoices.get(pos);
        }
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    @SuppressLint("NewApi")
    public void onValueSelected(Entry entry, int dataSetIndex, Highlight highlight) {
        // A tap on the bar already shown does nothing. Otherwise the direction comes from
        // comparing indexes: with tab 4 showing, a tap on bar 1 slides Left.
        if (entry != null && entry.getXIndex() != invoiceFlipper.getDisplayedChild()) {
            SlideDirection direction = entry.getXIndex() < invoiceFlipper.getDisplayedChild() ? SlideDirection.Left : SlideDirection.Right;
            setSlideAnimations(direction);
            invoiceFlipper.setDisplayedChild(entry.getXIndex());
            selectInvoice(invoiceFlipper.getDisplayedChild());
        }
    }

    @Override
    protected void destroyView() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. That case is only logged.
            unregisterReceiver(downloadReceiver);
        } catch (IllegalArgumentException e) {
            AppLog.logNonFatal("IllegalArgumentException when trying to unregister receiver.");
        }
    }

    @Override
    protected void retrieveNavigationParameters(Bundle bundle) {
        accountIds = bundle.getStringArrayList("accountIds");
        accountNames = bundle.getStringArrayList("accountNames");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_area_invoice_accounts;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.invoices);
    }

    @Override
    protected void initView() {
        invoiceFlipper = findViewById(R.id.flipper);
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);
        accountSpinner = findViewById(R.id.accounts);
        downloadButton = findViewById(R.id.download_button);
        chart = findViewById(R.id.chart1);
    }

    @Override
    protected String getScreenName() {
        return "Customer area account select for mInvoice screen";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_select_account_invoice, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The menu item starts the same download as the button.
        if (id == R.id.action_download) {
            downloadInvoice();
        }

        return super.onOptionsItemSelected(item);
    }

    public boolean hasStoragePermission() {
        // Returns true without checking below API 23 (M) and from API 29 (Q). Between those it
        // depends on the runtime WRITE_EXTERNAL_STORAGE grant.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) || checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestStoragePermission(){
        // Request code 1 is the case handled in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only one permission is requested, so only the first result is checked. A denial
                // does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadInvoice();
                }
                break;
            default:
                break;
        }
    }
}
