/*
 * Fetches the account's deletion eligibility on a worker thread and shows four checks in a list.
 * It then either unlocks the next step or replaces both buttons with a message linking to customer
 * service. onCreate reads qid and remark, builds the views, then calls requestCheck.
 * CheckRequestTask hands a JSON string to handleCheckResult, which builds the adapter and posts
 * all view changes through runInUiThread. goToDelete forwards qid, remark and the needPassword
 * flag to DelUserWebActivity and closes this screen.
 */
package com.fenlevo.neosdk.module.deluser.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.neo_ui.compontent.NeoUserHeadView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.deluser.DelUserWebActivity;
import com.fenlevo.neosdk.util.RouterUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import na.ButtonHelper;
import na.CheckItem;
import na.CheckListAdapter;
import na.CheckRequestTask;
import na.DeviceCheckItem;
import na.LoginCheckItem;
import na.NeoApi;
import na.NeoResHelper;
import na.NewAccountCheckItem;
import na.PasswordCheckItem;
import na.StringCallback;

import org.json.JSONObject;

public class DelAccountCheckActivity extends Activity {

    public RecyclerView recyclerView;
    public Button cancelButton;
    public Button nextButton;

    public int accountId;
    public String remark;
    /**
     * Set on the first move to the web step, so repeated taps on next open only one
     * DelUserWebActivity.
     */
    public boolean deleteRequested;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(NeoResHelper.getLayoutId(this, "act_del_account_check"));
        Intent intent = getIntent();
        // accountId defaults to 0 and remark may be null; this class only forwards them.
        accountId = intent.getIntExtra("qid", 0);
        remark = intent.getStringExtra("remark");
        // initViews must run before requestCheck, because the result handler writes to
        // recyclerView and nextButton.
        initViews();
        requestCheck();
    }

    public final void initViews() {
        recyclerView = findViewById(NeoResHelper.getId(this, "rv"));
        cancelButton = findViewById(NeoResHelper.getId(this, "btn_cancel"));
        nextButton = findViewById(NeoResHelper.getId(this, "btn_next"));
        nextButton.setText(NeoLanguageData.getInstance().getString("Neo_DeleteNext"));
        // Next stays disabled unless the check result reports status 1.
        nextButton.setEnabled(false);
        nextButton.setBackgroundColor(ResUtil.getColor(this, "neo_text_color"));
        cancelButton.setText(NeoLanguageData.getInstance().getString("Neo_DeleteAccount_undelete"));
        cancelButton.setOnClickListener(view -> {
            finish();
        });
        NeoUserHeadView headView = findViewById(NeoResHelper.getId(this, "headView"));
        headView.setTitle(NeoLanguageData.getInstance().getString("Neo_DeleteAccount_check"));
        headView.setLeftOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelAccountCheckActivity.this.finish();
            }
        });
    }

    public final void requestCheck() {
        NeoApi.getInstance();
        StringCallback<String> callback = this::handleCheckResult;
        ThreadUtil.runInSubThread(new CheckRequestTask(this, callback));
    }

    /**
     * Adds the password, login, device and new-account items in a fixed order, each told whether
     * its field equals exactly 1, so 0 or 2 both count as not met. Malformed JSON, a null result
     * or a missing key throws, and the outer catch only prints it. In that case the adapter is
     * never attached and next stays disabled.
     */
    private void handleCheckResult(String result) {
        try {
            JSONObject json = new JSONObject(result);
            CheckListAdapter adapter = new CheckListAdapter();

            ArrayList<CheckItem> items = new ArrayList<CheckItem>();

            PasswordCheckItem passwordItem = new PasswordCheckItem(1 == json.getInt("passwordStatus"));
            items.add(passwordItem);

            LoginCheckItem loginItem = new LoginCheckItem(1 == json.getInt("loginStatus"));
            items.add(loginItem);

            DeviceCheckItem deviceItem = new DeviceCheckItem(1 == json.getInt("deviceStatus"));
            items.add(deviceItem);

            NewAccountCheckItem newAccountItem = new NewAccountCheckItem(1 == json.getInt("newAccount"));
            items.add(newAccountItem);

            adapter.items = items;
            // The icons are held only by WeakReference here, so the adapter alone does not keep
            // the bitmaps alive.
            adapter.checkImg = new WeakReference<>(ResUtil.getBitmap(this, "fenlevo/img/check-square-fill"));
            adapter.closeImg = new WeakReference<>(ResUtil.getBitmap(this, "fenlevo/img/close-square-fill"));

            ThreadUtil.runInUiThread(() -> {
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(adapter);
                try {
                    // status is read inside the UI task. If it is missing, the inner catch
                    // swallows the error after the list is already shown.
                    if (json.getInt("status") == 1) {
                        ButtonHelper.enableButton(this, nextButton);

                        nextButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // needPassword is read only when the button is tapped. If that
                                    // key is missing, the catch swallows the error, goToDelete
                                    // never runs and deleteRequested stays false.
                                    boolean needPassword = json.getInt("needPassword") == 1;
                                    goToDelete(needPassword);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // On any status other than 1, both buttons are hidden and the explanatory
                        // text with its link takes their place.
                        findViewById(NeoResHelper.getId(this, "btn_next")).setVisibility(View.GONE);
                        findViewById(NeoResHelper.getId(this, "btn_cancel")).setVisibility(View.GONE);
                        TextView cantDelTv = findViewById(NeoResHelper.getId(this, "tv_cant_del"));
                        cantDelTv.setVisibility(View.VISIBLE);
                        SpannableString spannableString = buildCantDeleteText();
                        cantDelTv.setText(spannableString);
                        // LinkMovementMethod is what delivers taps to the ClickableSpan.
                        cantDelTv.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the first occurrence of the link phrase inside the full message as clickable and
     * colored. For example, "Contact support" with link "support" gives start 8 and a span over 8
     * to 15. If the translated message lacks the phrase, indexOf returns -1, setSpan throws, and
     * the caller's catch leaves the text view visible but empty.
     */
    public final SpannableString buildCantDeleteText() {
        String text = NeoLanguageData.getInstance().getString("Neo_DeleteAccount_Cannot");
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RouterUtil.goCustomer(DelAccountCheckActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 设置文本样式去掉下划线和蓝色
                ds.setUnderlineText(false);
            }
        };
        String linkText = NeoLanguageData.getInstance().getString("Neo_DeleteAccount_Cannot_link");
        int start = text.indexOf(linkText);
        spannableString.setSpan(clickSpan, start, start + linkText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(NeoResHelper.getColor(this, "main_color")), start, start + linkText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public final void goToDelete(boolean needPassword) {
        // Returns at once if a delete has already been requested.
        if (deleteRequested) {
            return;
        }

        deleteRequested = true;
        NeoApi.getInstance();
        Intent intent = new Intent(this, DelUserWebActivity.class);
        intent.putExtra("qid", accountId);
        intent.putExtra("remark", remark);
        intent.putExtra("needPassword", needPassword);
        startActivity(intent);
        // Finishing here means pressing back on the web page does not return to this check screen.
        finish();
    }
}
