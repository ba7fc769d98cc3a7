/*
 * Builds a payment-channel picker as a dialog made entirely in code. The user picks Pix, Google
 * Pay or a NEO Pay balance, and a pay button shows the price for that channel. show() chooses the
 * first channel and stores the balance, then showDialog() creates the Dialog and calls
 * buildContent(). buildContent() places each row at a fixed dp offset that depends on which
 * channels SdkConfig enables. The single shared instance keeps selectedChannel, payParams and the
 * price views in fields. This lets refreshPrice() and updateDiscountBadge() be run again, for
 * example by the NEO Pay row's click handler, to redraw the button. dismiss() closes the dialog
 * and resets the showing flag and the balance.
 */
package com.fenlevo.neosdk.module.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixsazo.neo_ui.widget.NeoTextView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.config.NeoData;

import java.util.Map;

import helpers.BackgroundHelper;
import helpers.CloseClickListener;
import na.DensityUtils;
import helpers.DimensionUtils;
import helpers.GooglePayClickListener;
import na.LanguageTextBinder;
import helpers.LayoutParamsFactory;
import na.NeoResHelper;
import helpers.NoticeClickListener;
import helpers.PayClickListener;
import helpers.PixClickListener;
import helpers.PriceFormatter;
import helpers.RelativeLayoutUtils;
import helpers.RuleClickListener;
import na.SdkConfig;

/**
 * Used through one shared instance, so its fields outlive each dialog. Views built for one dialog
 * stay referenced until the next buildContent replaces them.
 */
public final class NeoPayView {

    /**
     * Created lazily by getInstance and never cleared here, so every caller shares the same
     * selection, parameters and view references.
     */
    public static NeoPayView instance;
    /**
     * Assigned only when buildContent finds Google Pay enabled. The NEO Pay click handler checks
     * it for null before resetting its background.
     */
    public RelativeLayout googlePayLayout;
    /**
     * Set by showDialog before any view is built. Every view constructor, resource lookup and dp
     * conversion in this class uses it as the context.
     */
    public Activity activity;
    /**
     * Assigned only when pixEnabled is true at build time. Like the Google Pay row, it is checked
     * for null before its background is reset.
     */
    public RelativeLayout pixLayout;
    /**
     * Built only by addAccountLayout, which buildContent calls only while showing is true.
     */
    public RelativeLayout neoPayLayout;
    // 1 = Pix, 2 = Google Pay, 3 = NEO Pay balance
    public int selectedChannel = 0;
    /**
     * Main text of the pay button, recreated on every buildContent. refreshPrice returns at once
     * while this or originalPriceText is null.
     */
    public TextView priceText;
    public TextView originalPriceText;
    /**
     * Corner image drawn over the pay button. updateDiscountBadge returns early while this is
     * null, as it is before the first build.
     */
    public ImageView discountBadge;
    /**
     * Shown next to the price only when the NEO Pay channel (3) is selected.
     */
    public ImageView neoIcon;
    /**
     * Balance string shown in the NEO Pay row as label plus colon plus this value. dismiss sets it
     * back to "0".
     */
    public String remainAmount;
    /**
     * The current dialog. While it is showing, both show and showDialog return without doing
     * anything.
     */
    public Dialog dialog;
    /**
     * True from show() until dismiss(). buildContent uses it to add the NEO Pay row, to shift the
     * Pix and Google Pay rows down by 75dp, and to give the title its rule icon.
     */
    public boolean showing = false;
    public TextView balanceText;
    /**
     * Stays empty unless newCoinBuff is greater than zero.
     */
    public TextView discountText;
    /**
     * Copy of SdkConfig.paymentsEnabled taken in showDialog. It decides whether the Pix row is
     * built and where the Google Pay row sits.
     */
    public boolean pixEnabled = false;
    /**
     * Only the "productId" entry is read here, in refreshPrice. A null map makes every lookup
     * there throw, which ends in its catch.
     */
    public Map<String, String> payParams;
    /**
     * When true, show and buildContent pick NEO Pay (channel 3) first, and the NEO Pay row starts
     * with the selected background.
     */
    public boolean useDiscount = false;

    /**
     * Lazily creates the shared instance on first call, with no locking, and returns the same
     * object afterwards.
     */
    public static NeoPayView getInstance() {
        if (instance == null) {
            instance = new NeoPayView();
        }
        return instance;
    }

    /**
     * Writes the pay button's price text for the current selectedChannel from the SKU lookups,
     * then updates the badge. Each lookup has a fallback, so an empty Google or discount price
     * still produces text built from the numeric Pix price.
     */
    public final void refreshPrice() {
        if (priceText == null || originalPriceText == null) {
            return;
        }
        // discountType 1 shows a discounted price with the regular price struck through below it. Other
        // modes show a single price.
        if (SdkConfig.getInstance().discountType == 1) {
            try {
                // The numeric Pix price is the fallback source for both string prices below.
                double pixPrice = PayMPay.getInstance().getSkuPrice(payParams.get("productId"));
                String googlePrice = PayManager.getInstance().getSkuPriceGoogle(payParams.get("productId"));
                if (TextUtils.isEmpty(googlePrice)) {
                    // With no Google price, the Pix price is formatted with a "USD " prefix, so
                    // the Google case and the strike line still have text.
                    googlePrice = "USD " + PriceFormatter.formatPrice(pixPrice);
                }
                String priceStr = PayMPay.getInstance().getDiscountPrice(payParams.get("productId"));
                if (TextUtils.isEmpty(priceStr)) {
                    // Plain concatenation of a double: 4.99 becomes "4.99" and 5.0 becomes "5.0",
                    // with no currency and no rounding.
                    priceStr = pixPrice + "";
                }
                // Channel 0 or any value outside 1 to 3 matches no case, so the texts and icon
                // keep whatever they showed before.
                switch (selectedChannel) {
                    case 1:
                        // Pix shows the discounted price with a "USD " prefix, and the Google
                        // price struck through below it as the regular price.
                        priceText.setText("USD " + priceStr);
                        setStrikethroughPrice(originalPriceText, googlePrice);
                        originalPriceText.setVisibility(View.VISIBLE);
                        neoIcon.setVisibility(View.GONE);
                        break;
                    case 2:
                        // Google Pay shows its own price only, with no struck price and no NEO
                        // icon.
                        priceText.setText(googlePrice);
                        originalPriceText.setVisibility(View.GONE);
                        neoIcon.setVisibility(View.GONE);
                        break;
                    case 3:
                        // NEO Pay shows priceStr without the USD prefix, strikes through the raw
                        // Pix double such as "4.99", and shows the NEO icon after the price.
                        priceText.setText(priceStr);
                        setStrikethroughPrice(originalPriceText, pixPrice + "");
                        originalPriceText.setVisibility(View.VISIBLE);
                        neoIcon.setVisibility(View.VISIBLE);
                        break;
                }
            } catch (Exception e) {
                if (priceText != null) {
                    LanguageTextBinder.bindText("Neo_sure", priceText);
                }
            }
        } else {
            // Outside discountType 1 the struck price never appears, so it is hidden before any
            // channel case runs.
            originalPriceText.setVisibility(View.GONE);
            try {
                double pixPrice = PayMPay.getInstance().getSkuPrice(payParams.get("productId"));
                String googlePrice = PayManager.getInstance().getSkuPriceGoogle(payParams.get("productId"));
                if (TextUtils.isEmpty(googlePrice)) {
                    googlePrice = "USD " + PriceFormatter.formatPrice(pixPrice);
                }
                // Pix text comes from getRubPrice. When that is empty it falls back to "USD " plus
                // the raw double, for example "USD 4.99".
                String priceStr = PayMPay.getInstance().getRubPrice(payParams.get("productId"));
                if (TextUtils.isEmpty(priceStr)) {
                    priceStr = "USD " + pixPrice;
                }
                switch (selectedChannel) {
                    case 1:
                        priceText.setText(priceStr);
                        neoIcon.setVisibility(View.GONE);
                        break;
                    case 2:
                        priceText.setText(googlePrice);
                        neoIcon.setVisibility(View.GONE);
                        break;
                    case 3:
                        // NEO Pay shows only the formatted number, with the NEO icon made visible
                        // next to it instead of a currency prefix.
                        priceText.setText(PriceFormatter.formatPrice(pixPrice));
                        neoIcon.setVisibility(View.VISIBLE);
                        break;
                }
            } catch (Exception e) {
                if (priceText != null) {
                    LanguageTextBinder.bindText("Neo_sure", priceText);
                }
            }
        }
        // Runs after both branches and after either catch, so the badge follows selectedChannel
        // even when the price lookup failed.
        updateDiscountBadge();
    }

    /**
     * Top margin in dp for each row's 40dp channel icon. In a 70dp row, 15 + 40 leaves 15dp below,
     * so the icon sits vertically centred.
     */
    public int iconTopMargin = 15;

    /**
     * Adds a 30x30dp icon at the row's top-left corner, with both margins zero. buildContent adds
     * it to the Pix row when showing is false, and addAccountLayout adds it to the NEO Pay row
     * when showing is true, so at most one row carries it.
     */
    public final void addPayIcon(RelativeLayout row) {
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconLayoutParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 30);
        iconLayoutParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 30);
        iconLayoutParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 0));
        iconLayoutParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 0);
        ImageView image = new ImageView(activity);
        image.setImageDrawable(ResUtil.getBitmapDrawable(activity, "fenlevo/img/pay_icon"));
        row.addView(image, iconLayoutParams);
    }

    /**
     * Closes the progress dialog, then the payment dialog. An exception from either is logged and
     * does not stop the state reset in the second block. The view fields and selectedChannel keep
     * their values for the next build.
     */
    public final void dismiss() {
        NeoLog.i("dismiss", "NeoPayView dismiss:", "");
        try {
            ProgressUtil.getInstance().closeProgressDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            NeoLog.i("dismiss", "dismiss Exception", e.getLocalizedMessage());
        }
        try {
            showing = false;
            remainAmount = "0";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for the full dialog with the NEO Pay row. It ignores the call while a dialog is
     * visible; otherwise it marks showing, picks the first channel and hands off to showDialog.
     * The raw Map is passed on as Map<String, String>.
     */
    public final void show(Activity activity, Map payParams, String remainAmount, boolean useDiscount, InitCallBack callBack) {
        if ((dialog != null) && (dialog.isShowing())) {
            NeoLog.i("showPayView", "NeoPayView Not closed, no operation！", "");
            return;
        }
        showing = true;
        this.useDiscount = useDiscount;
        // First-channel priority: NEO Pay when useDiscount, else Pix when payments are enabled,
        // else Google Pay. buildContent repeats the same choice while showing is true.
        if (useDiscount) {
            selectedChannel = 3;
            // On the first show priceText is still null, so this returns at once. The price the
            // user sees comes from the refreshPrice call inside buildContent, after the button
            // views exist.
            refreshPrice();
        } else if (SdkConfig.getInstance().paymentsEnabled) {
            selectedChannel = 1;
            refreshPrice();
        } else {
            selectedChannel = 2;
            refreshPrice();
        }
        // Stored before showDialog because addAccountLayout reads remainAmount while it builds the
        // balance line.
        this.remainAmount = remainAmount;
        showDialog(activity, payParams, callBack);
    }

    /**
     * Creates a title-less, transparent, non-cancelable Dialog on the given activity, fills it
     * through buildContent and shows it. Any exception while building, including one thrown inside
     * buildContent, is logged and the dialog is not shown.
     */
    public final void showDialog(Activity act, Map<String, String> payParams, InitCallBack callBack) {
        NeoLog.i("showPayView", "NeoPayView pay:", "");
        try {
            // A second request leaves the open dialog, its activity and its params alone.
            if ((dialog != null) && (dialog.isShowing())) {
                NeoLog.i("showPayView", "NeoPayView Not closed, no operation！", "");
                return;
            }
            this.activity = act;
            // Snapshot of the Pix flag for this build. The Pix row and the Google Pay offset read
            // pixEnabled, while the channel choice and height reads use the live SdkConfig value.
            pixEnabled = SdkConfig.getInstance().paymentsEnabled;
            this.payParams = payParams;
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // With cancel disabled, the back key and outside touches do not close the dialog by
            // themselves, so the key listener below handles back.
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the first event of a back press dismisses; repeat events from holding
                    // the key do nothing. Returning false leaves the event unconsumed in both
                    // branches.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        dismiss();
                        return false;
                    } else {
                        return false;
                    }

                }
            });
            buildContent(dialog, payParams, callBack);
            // Any progress indicator still on screen is closed right before the dialog appears.
            ProgressUtil.getInstance().closeProgressDialog();
            dialog.show();
            // Records the page-open event with value 0 once the dialog is on screen.
            NeoUtils.logOnClick("neosdk_pay_open_Page", 0);
        } catch (Exception e) {
            NeoLog.e("showPayView", "NeoPayView pay Exception:", e);
        }
    }

    /**
     * Builds the whole dialog content as one RelativeLayout whose children are placed mostly by
     * absolute top margins in dp, then sets it as the dialog content. The order matters: the
     * channel is chosen first, then the rows are built, then the pay button, whose price views
     * must exist before refreshPrice can fill them.
     */
    public final void buildContent(Dialog dialog, Map<String, String> payParams, InitCallBack callBack) {
        RelativeLayout contentView = new RelativeLayout(activity);
        // showing is true only when entry was through show(). A showDialog call while it is false
        // never selects NEO Pay, builds no NEO Pay row and gives the Pix row the extra pay icon.
        if (showing) {
            if (useDiscount) {
                selectedChannel = 3;
                refreshPrice();
            } else if (SdkConfig.getInstance().paymentsEnabled) {
                selectedChannel = 1;
                refreshPrice();
            } else {
                selectedChannel = 2;
                refreshPrice();
            }
        } else {
            if (SdkConfig.getInstance().paymentsEnabled) {
                selectedChannel = 1;
                refreshPrice();
            } else {
                selectedChannel = 2;
                refreshPrice();
            }
        }
        RelativeLayout.LayoutParams contentLayoutParams =
                LayoutParamsFactory.createParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f, contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // num counts the enabled channels, from 0 to 3, and sets the dialog height.
        // getContentOffset counts the same three flags for the button position, so the two change
        // together.
        int num = 0;
        if (SdkConfig.getInstance().paymentsEnabled) {
            num = num + 1;
        }
        if (SdkConfig.getInstance().googleEnabled) {
            num = num + 1;
        }
        if (SdkConfig.getInstance().isNeoCoinsEnabled()) {
            num = num + 1;
        }
        // Heights in dp: three channels, or fewer than two, give 350, and exactly two give 300.
        // With two channels the pay button also moves up from 290 to 240, so the 50dp cut keeps
        // the space below it unchanged.
        int dialogHeight = 350;
        if (num == 3) {
            dialogHeight = 350;
        } else if (num == 2) {
            dialogHeight = 300;
        }
        contentLayoutParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, dialogHeight);
        contentLayoutParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 350);
        contentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        contentLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        // close button
        RelativeLayout.LayoutParams closeButtonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 25x25dp close icon, 300dp from the start and 12dp from the top of the 350dp-wide
        // content, so it sits near the top-right corner.
        closeButtonLayoutParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 25);
        closeButtonLayoutParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 25);
        closeButtonLayoutParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300));
        closeButtonLayoutParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 12);
        TextView closeButton = new TextView(activity);
        closeButton.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/delet")));
        closeButton.setOnClickListener(new CloseClickListener(this));
        RelativeLayout.LayoutParams layoutParams2 = RelativeLayoutUtils.addAndCreateParams(contentView, closeButton, closeButtonLayoutParams, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams2.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 12);

        TextView textView = new TextView(activity);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(15);
        if (showing) {
            // With the NEO Pay row present, the title gets a trailing rule icon and responds to
            // clicks through RuleClickListener; otherwise it is plain localized text.
            String title = NeoLanguageData.getInstance().getString("Neo_pay_title");
            SpannableStringBuilder spBuilder = new SpannableStringBuilder();
            // Two spaces are appended so the image span can replace the last one, while the first
            // keeps a gap between the title and the icon.
            spBuilder.append(title + "  ");
            BitmapDrawable drawable = NeoResHelper.getBitmapDrawable(activity, "fenlevo/img/user_center/neob_rule");
            // The bounds must be set, here to 16dp square, because ImageSpan draws the drawable at
            // its bounds, and unset bounds would draw nothing.
            drawable.setBounds(0, 0,
                    DensityUtils.dp(activity, 16),
                    DensityUtils.dp(activity, 16));
            ImageSpan imageSpan = new ImageSpan(drawable);
            // The span covers only the final character, the second trailing space, so the title
            // text itself stays visible.
            spBuilder.setSpan(imageSpan, spBuilder.length() - 1,
                    spBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spBuilder);
            textView.setOnClickListener(new RuleClickListener(this));
        } else {
            LanguageTextBinder.bindText("Neo_pay_title", textView);
        }
        RelativeLayout.LayoutParams layoutParams3 = RelativeLayoutUtils.addAndCreateParams(contentView, textView, layoutParams2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The divider is 1dp high and 350dp wide, the full content width, in colorMediumSeaGreen
        // at 43dp from the top, between the title and the first row.
        layoutParams3.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 1);
        layoutParams3.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 350);
        layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams3.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 43);
        TextView view = new TextView(activity);
        view.setText("");
        view.setBackgroundColor(NeoResHelper.getColor(activity, "colorMediumSeaGreen"));
        contentView.addView(view, layoutParams3);
        // Pix section
        if (pixEnabled) {
            pixLayout = new RelativeLayout(activity);
            // The selected background marks the first channel. Click handlers swap the backgrounds
            // when the user picks another row.
            if (selectedChannel == 1) {
                BackgroundHelper.setDrawableBackground(activity, "pay_layout_selected", "drawable", pixLayout);
            } else {
                BackgroundHelper.setDrawableBackground(activity, "pay_layout_normal", "drawable", pixLayout);
            }
            RelativeLayout.LayoutParams pixLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pixLayoutParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 70);
            pixLayoutParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
            pixLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // Rows are 70dp tall and start 75dp apart, leaving 5dp between them. When the NEO Pay
            // row takes the first slot at 53dp, Pix moves down to 128dp.
            if (showing) {
                pixLayoutParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 53 + 75);
            } else {
                pixLayoutParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 53);
            }

            RelativeLayout.LayoutParams pixIconLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pixIconLp.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 40);
            pixIconLp.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 33);
            pixIconLp.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 12));
            pixIconLp.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, iconTopMargin);
            ImageView image = new ImageView(activity);
            String imgName;
            try {
                // NeoData.isPix picks which of two icons the row shows. If that call throws, the
                // second icon is used, so the row always gets an image name.
                imgName = NeoData.getInstance().isPix() ? "fenlevo/img/pix_ico" : "fenlevo/img/neocraf_ico";
            } catch (Exception e) {
                NeoLog.e("setPayMentView", "get url Exception:", e);
                imgName = "fenlevo/img/neocraf_ico";
            }
            image.setImageBitmap(ResUtil.getBitmap(activity, imgName));
            pixLayout.addView(image, pixIconLp);
            if (!showing) {
                addPayIcon(pixLayout);
            }

            RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Text starts 81dp in. The icon takes 12 + 33 = 45dp, which leaves a 36dp gap before
            // the text.
            textLp.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 81));
            textLp.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 5);

            TextView text = new TextView(activity);
            text.setTextColor(Color.BLACK);
            text.setTextSize(14);
            LanguageTextBinder.bindText("Neo_pay_quack_text", text);
            pixLayout.addView(text, textLp);

            RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewLayoutParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 81));
            // The three text lines are stacked at 5, 22 and 35dp from the row top: the name, the
            // discount line and the green note.
            textViewLayoutParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 22);

            TextView discountLabel = new TextView(activity);
            discountLabel.setTextColor(Color.BLACK);
            discountLabel.setTextSize(10);
            // paymentWallBuff is a string. It feeds both this label and, in updateDiscountBadge,
            // the badge image name.
            String discount = SdkConfig.getInstance().paymentWallBuff;
            if (SdkConfig.getInstance().discountType == 1) {
                String str = NeoLanguageData.getInstance().getString("Neo_pay_text5");
                // The localized template uses "20" as the percentage placeholder, and every "20"
                // is replaced. A template of "20% off" with paymentWallBuff "15" gives "15% off".
                String discountLine = str.replace("20", discount);
                NeoLog.i("setPayMentText2", "NeoPlatformDialog str:" + str + " , str1 = " + discountLine, "");
                discountLabel.setText(discountLine);
            } else {
                // Other modes use the Neo_pay_text1 template with the same replace-every-"20"
                // rule.
                String str = NeoLanguageData.getInstance().getString("Neo_pay_text1");
                String discountLine = str.replace("20", discount);
                NeoLog.i("setPayMentText2", "NeoPlatformDialog str:" + str + " , str1 = " + discountLine, "");
                discountLabel.setText(discountLine);
            }
            // paymentWallBuff is read as a whole percent, and an empty or zero code hides the line.
            if (TextUtils.isEmpty(discount)) {
                discountLabel.setVisibility(View.GONE);
            } else if (Integer.valueOf(discount) == 0) {
                discountLabel.setVisibility(View.GONE);
            }
            pixLayout.addView(discountLabel, textViewLayoutParams);

            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 81));
            layoutParams1.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 35);

            TextView noteText = new TextView(activity);
            noteText.setTextColor(ContextCompat.getColor(activity, ResUtil.getInstance(activity).getIdentifier("colorMediumSeaGreen", "color")));
            noteText.setTextSize(9);
            LanguageTextBinder.bindText("Neo_pay_text2", noteText);
            pixLayout.addView(noteText, layoutParams1);
            // The whole row, not just its text, is the click target for choosing Pix.
            pixLayout.setOnClickListener(new PixClickListener(this));
            contentView.addView(pixLayout, pixLayoutParams);
        }
        if (SdkConfig.getInstance().googleEnabled) {
            googlePayLayout = new RelativeLayout(activity);
            // Same selected or normal background rule as the Pix row, keyed on channel 2.
            if (selectedChannel == 2) {
                BackgroundHelper.setDrawableBackground(activity, "pay_layout_selected", "drawable", googlePayLayout);
            } else {
                BackgroundHelper.setDrawableBackground(activity, "pay_layout_normal", "drawable", googlePayLayout);
            }
            RelativeLayout.LayoutParams googlePayLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            googlePayLayoutParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 70);
            googlePayLayoutParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
            googlePayLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // Top margin: 203dp when both the NEO Pay and Pix rows sit above, 53dp when neither
            // does, and 128dp when exactly one does.
            if (showing && pixEnabled) {
                googlePayLayoutParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, (53 + 75 + 75));
            } else if (!showing && !pixEnabled) {
                googlePayLayoutParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 53);
            } else {
                googlePayLayoutParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, (53 + 75));
            }

            RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconLp.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 40);
            iconLp.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 33);
            iconLp.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 12));
            iconLp.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, iconTopMargin);
            ImageView googlePayIcon = new ImageView(activity);
            googlePayIcon.setImageBitmap(ResUtil.getBitmap(activity, "fenlevo/img/googlepay_logo"));
            googlePayLayout.addView(googlePayIcon, iconLp);

            RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewLayoutParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 81));
            textViewLayoutParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 15);

            TextView nameText = new TextView(activity);
            nameText.setTextColor(Color.BLACK);
            nameText.setTextSize(14);
            // The channel name is a fixed string, not a localized key like the other row texts.
            nameText.setText("Google Pay");
            googlePayLayout.addView(nameText, textViewLayoutParams);

            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 81));
            layoutParams1.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 32);

            TextView noteText = new TextView(activity);
            noteText.setTextColor(Color.BLACK);
            noteText.setTextSize(10);
            LanguageTextBinder.bindText("Neo_pay_text3", noteText);
            googlePayLayout.addView(noteText, layoutParams1);
            googlePayLayout.setOnClickListener(new GooglePayClickListener(this));
            contentView.addView(googlePayLayout, googlePayLayoutParams);
        }
        // The NEO Pay row is added after the others but takes the 53dp slot, which is why Pix and
        // Google Pay were shifted down while showing.
        if (showing) {
            addAccountLayout(contentView);
        }

        RelativeLayout.LayoutParams payLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout payLayout = new RelativeLayout(activity);
        // The pay button is 37dp by 300dp. With three channels the last row ends at 203 + 70 =
        // 273dp and the button starts 17dp lower, at 290dp.
        payLayoutParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 37);
        payLayoutParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
        payLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        //当contentLayout高度变化，这个按钮就随着移动
        payLayoutParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, getContentOffset());
        NeoUtils.setOnTouch(payLayout);
        payLayout.setBackground(NeoResHelper.createRoundBackground(NeoResHelper.getColor(activity, "colorMediumSeaGreen"), Color.WHITE, 0, 0));
        // Params are set on the view itself because contentView.addView(payLayout) below passes no
        // params and so uses the ones the child already carries.
        payLayout.setLayoutParams(payLayoutParams);
        // The listener captures the payParams and callBack passed to this build, not the fields,
        // which a later build may replace.
        payLayout.setOnClickListener(new PayClickListener(this, payParams, callBack));

        // New price views replace the ones in the fields. Generated ids let the RelativeLayout
        // rules below position the other views relative to priceText.
        priceText = new TextView(activity);
        priceText.setId(View.generateViewId());
        priceText.setPadding(0, 0, 0, 0);
        priceText.setTextColor(Color.WHITE);
        priceText.setAllCaps(true);
        priceText.setIncludeFontPadding(false);
        originalPriceText = new TextView(activity);
        originalPriceText.setPadding(0, 0, 0, 0);
        originalPriceText.setId(View.generateViewId());
        originalPriceText.setTextColor(Color.WHITE);
        originalPriceText.setIncludeFontPadding(false);
        originalPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        neoIcon = new ImageView(activity);
        neoIcon.setId(View.generateViewId());
        neoIcon.setImageResource(android.R.drawable.ic_menu_gallery);
        BitmapDrawable drawable = NeoResHelper.getBitmapDrawable(activity, "fenlevo/img/neoIcon");
        neoIcon.setImageDrawable(drawable);

        RelativeLayout.LayoutParams priceTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        priceTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // discountType 1 pins the price near the top to leave room for the struck-through price below
        // it. Other modes hide that price, so the main price is centred vertically.
        if (SdkConfig.getInstance().discountType == 1) {
            priceTextParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 6);
        } else {
            priceTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        RelativeLayout.LayoutParams originalPriceParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The struck price sits directly below the main price, with their right edges aligned.
        originalPriceParams.addRule(RelativeLayout.BELOW, priceText.getId());
        originalPriceParams.addRule(RelativeLayout.ALIGN_RIGHT, priceText.getId());

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The NEO icon is 25dp square, 8dp to the right of the price and 6dp down, and is hidden
        // unless channel 3 is selected.
        iconParams.addRule(RelativeLayout.RIGHT_OF, priceText.getId());
        iconParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 25);
        iconParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 25);
        iconParams.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 8));
        iconParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 6);

        payLayout.addView(priceText, priceTextParams);
        payLayout.addView(originalPriceText, originalPriceParams);
        payLayout.addView(neoIcon, iconParams);
        // First point in this build where priceText and originalPriceText are both non-null, so
        // this call fills the button for the chosen channel.
        refreshPrice();
        contentView.addView(payLayout);

        RelativeLayout.LayoutParams discountParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        discountParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 32);
        discountParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 32);
        discountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // The badge is 32dp square at the right edge with a 15dp end margin, starting 10dp above
        // the pay button, so it overlaps the button's upper right end.
        discountParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, (getContentOffset() - 10));
        discountParams.setMarginEnd((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 15));
        discountBadge = new ImageView(activity);
        contentView.addView(discountBadge, discountParams);
        // Needed because the refreshPrice call above ran while discountBadge still pointed to the
        // previous build's view, or was null.
        updateDiscountBadge();

        RelativeLayout.LayoutParams tvContentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvContentParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 37);
        tvContentParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tvContentParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The notice line starts 40dp below the pay button's top, which is 3dp under its 37dp
        // height.
        tvContentParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, getContentOffset() + 40);
        NeoTextView tvContent = new NeoTextView(activity);
        tvContent.setPadding(0, 0, 0, 0);
        tvContent.setTextColor(Color.RED);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setText(NeoLanguageData.getInstance().getString("Neo_recharge_notice"));
        tvContent.setTextSize(10);
        tvContent.setIncludeFontPadding(false);

        // A marquee scrolls only while the view is selected or focused and its single line is
        // wider than the view. maxEms 16 caps the width so longer notices scroll, and a repeat
        // limit of -1 makes them scroll without end.
        tvContent.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvContent.setMaxEms(16);
        tvContent.setMaxLines(1);
        tvContent.setSingleLine();

        tvContent.setSelected(true);
        tvContent.setMarqueeRepeatLimit(-1);
        tvContent.setFocusable(true);
        tvContent.setFocusableInTouchMode(true);
        tvContent.requestFocus();

        tvContent.setCompoundDrawablePadding(DensityUtils.dp(activity, 2));
        Drawable noticeDrawable = ResUtil.getBitmapDrawable(activity, "fenlevo/img/icon_neo_red_tip");
        if (noticeDrawable != null) {
            // The icon is sized to the text size in pixels, so it scales with the 10sp text. A
            // null drawable skips the sizing.
            noticeDrawable.setBounds(0, 0, (int) (tvContent.getTextSize()), (int) (tvContent.getTextSize()));
        }
        DensityUtils.setCompoundDrawable(tvContent, noticeDrawable);
        tvContent.setAllCaps(false);
        NeoUtils.setOnTouch(tvContent);
        tvContent.setOnClickListener(new NoticeClickListener());

        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.addView(tvContent, tvContentParams);

        // Focus is requested again after the view is attached to contentView, which was made
        // focusable just above.
        tvContent.requestFocus();

        NeoUtils.setNewBackgroud(activity, contentView, 350, true);
        // The content is 350dp wide and dialogHeight tall, centred by the rules set on
        // contentLayoutParams earlier.
        dialog.setContentView(contentView, contentLayoutParams);
    }

    /**
     * Builds the NEO Pay balance row in the first 53dp slot, with its name, balance and discount
     * lines and a click handler that selects channel 3.
     */
    public final void addAccountLayout(RelativeLayout contentView) {
        neoPayLayout = new RelativeLayout(activity);
        // Highlighted from the start when useDiscount made NEO Pay the first channel.
        if (useDiscount) {
            BackgroundHelper.setDrawableBackground(activity, "pay_layout_selected", "drawable", neoPayLayout);
        } else {
            BackgroundHelper.setDrawableBackground(activity, "pay_layout_normal", "drawable", neoPayLayout);
        }
        RelativeLayout.LayoutParams balanceLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        balanceLayoutParams.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 70);
        balanceLayoutParams.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
        balanceLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        balanceLayoutParams.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 53);

        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconLp.height = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 40);
        iconLp.width = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 33);
        iconLp.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 12));
        iconLp.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, iconTopMargin);
        ImageView neoPayIcon = new ImageView(activity);
        neoPayIcon.setImageBitmap(ResUtil.getBitmap(activity, "fenlevo/img/neoIcon"));
        neoPayLayout.addView(neoPayIcon, iconLp);
        // buildContent calls this only while showing is true, so on that path the pay icon is
        // always added to this row.
        if (showing) {
            addPayIcon(neoPayLayout);
        }

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 81));
        layoutParams1.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 10);

        TextView nameText = new TextView(activity);
        nameText.setTextColor(Color.BLACK);
        nameText.setTextSize(14);
        nameText.setText("NEO Pay");
        neoPayLayout.addView(nameText, layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 81));
        layoutParams2.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 28);
        balanceText = new TextView(activity);
        balanceText.setTextColor(Color.BLACK);
        balanceText.setTextSize(12);
        balanceText.setText("");
        neoPayLayout.addView(balanceText, layoutParams2);

        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.setMarginStart((int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 81));
        layoutParams3.topMargin = (int) DimensionUtils.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 43);
        discountText = new TextView(activity);
        discountText.setTextColor(ContextCompat.getColor(activity, ResUtil.getInstance(activity).getIdentifier("colorMediumSeaGreen", "color")));
        discountText.setTextSize(10);
        neoPayLayout.addView(discountText, layoutParams3);
        // Label and amount are joined by a colon: remainAmount "120" gives the localized label
        // followed by ":120".
        balanceText.setText(NeoLanguageData.getInstance().getString("Neo_Pay_Account_Remain") + ":" + remainAmount);
        int rate = SdkConfig.getInstance().newCoinBuff;
        int oldRate = SdkConfig.getInstance().oldCoinBuff;
        // A newCoinBuff of zero or less leaves discountText empty.
        if (rate > 0) {
            // Discount type 1 uses a plain template where every "20" becomes the rate.
            if (SdkConfig.getInstance().discountType == 1) {
                String text = NeoLanguageData.getInstance().getString("Neo_pay_text4");
                String discountLine = text.replace("20", rate + "");
                discountText.setTextColor(ContextCompat.getColor(activity, ResUtil.getInstance(activity).getIdentifier("colorMediumSeaGreen", "color")));
                discountText.setText(discountLine);
            } else {
                // Other modes replace "20%", including the percent sign, with HTML markup and
                // render it through Html.fromHtml. A template without "20%" is shown unchanged.
                String text = NeoLanguageData.getInstance().getString("Neo_pay_text1");
                // A higher new rate with a positive old rate shows both. For example, old 10 and
                // new 15 give markup for a struck grey "10%" followed by a large red "15%".
                if (rate > oldRate) {
                    if (oldRate > 0) {
                        String discountLine = text.replace("20%", "<span style=\"color:#7d7d7d; font-size:18px; text-decoration: line-through;\">" + oldRate + "%&nbsp;</span>" + "<span style=\"color:#e13925; font-size:34px;\"><big>" + rate + "%</big></span>");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            discountText.setText(Html.fromHtml(discountLine, Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            discountText.setText(Html.fromHtml(discountLine));
                        }
                    } else {
                        // With no positive old rate, only the new rate is marked up in red.
                        String discountLine = text.replace("20%", "<span style=\"color:#e13925; font-size:34px;\"><big>" + rate + "%</big></span>");
                        discountText.setText(Html.fromHtml(discountLine));
                    }
                } else {
                    // When the new rate does not exceed the old one, only the new rate is shown,
                    // with the same markup as the branch above.
                    String discountLine = text.replace("20%", "<span style=\"color:#e13925; font-size:34px;\"><big>" + rate + "%</big></span>");
                    discountText.setText(Html.fromHtml(discountLine));
                }
            }
        }
        neoPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Selecting NEO Pay redraws the price and badge, then highlights this row and
                // resets the other rows' backgrounds.
                selectedChannel = 3;
                refreshPrice();
                BackgroundHelper.setDrawableBackground(activity, "pay_layout_selected", "drawable", neoPayLayout);
                // The other rows exist only if their channel was enabled at a build, so each null
                // check skips a row that was never built.
                if (pixLayout != null) {
                    BackgroundHelper.setDrawableBackground(activity, "pay_layout_normal", "drawable", pixLayout);
                }
                if (googlePayLayout != null) {
                    BackgroundHelper.setDrawableBackground(activity, "pay_layout_normal", "drawable", googlePayLayout);
                }
            }
        });
        contentView.addView(neoPayLayout, balanceLayoutParams);
    }

    /**
     * Shows the discount badge only in discountType 1 and for Pix or NEO Pay. Google Pay and other
     * modes hide it. Any other channel value leaves it as it was.
     */
    public final void updateDiscountBadge() {
        if (discountBadge == null) return;
        if (SdkConfig.getInstance().discountType == 1) {
            int discountPercent = SdkConfig.getInstance().newCoinBuff;
            String pixDiscount = SdkConfig.getInstance().paymentWallBuff;
            switch (selectedChannel) {
                case 2:
                    discountBadge.setVisibility(View.GONE);
                    break;
                case 1:
                    discountBadge.setVisibility(View.VISIBLE);
                    // The image name is built from paymentWallBuff, so code "15" loads
                    // fenlevo/img/neo_discount_15. If nothing loads, the previous image stays.
                    BitmapDrawable pixDrawable = NeoResHelper.getBitmapDrawable(activity, "fenlevo/img/neo_discount_" + pixDiscount);
                    if (pixDrawable != null) {
                        discountBadge.setImageDrawable(pixDrawable);
                    }
                    break;
                case 3:
                    discountBadge.setVisibility(View.VISIBLE);
                    // For NEO Pay the image name comes from the int newCoinBuff instead of
                    // paymentWallBuff, and a missing image again keeps the previous one.
                    BitmapDrawable neoDrawable = NeoResHelper.getBitmapDrawable(activity, "fenlevo/img/neo_discount_" + discountPercent);
                    if (neoDrawable != null) {
                        discountBadge.setImageDrawable(neoDrawable);
                    }
                    break;
            }
        } else {
            discountBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the text with a white foreground span and a strikethrough span over the whole string.
     * The strikethrough subclass also sets its own paint colour and the strike flag each time the
     * text is drawn.
     */
    public static void setStrikethroughPrice(TextView originalPriceText, String originalPrice) {
        SpannableString spannable = new SpannableString(originalPrice);
        spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, originalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StrikethroughSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFFBB4040);
                ds.setStrikeThruText(true);
            }
        }, 0, originalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        originalPriceText.setText(spannable);
    }

    /**
     * Top margin in dp for the pay button, from the count of enabled channels: 240 for exactly
     * two, and 290 otherwise, including zero, one or three. The badge uses this value minus 10 and
     * the notice line uses it plus 40.
     */
    public static int getContentOffset() {
        int num = 0;
        if (SdkConfig.getInstance().paymentsEnabled) {
            num = num + 1;
        }
        if (SdkConfig.getInstance().googleEnabled) {
            num = num + 1;
        }
        if (SdkConfig.getInstance().isNeoCoinsEnabled()) {
            num = num + 1;
        }
        if (num == 3) {
            return 290;
        } else if (num == 2) {
            return 240;
        } else {
            return 290;
        }
    }
}
