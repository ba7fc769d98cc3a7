package na;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.bind.BindChannelResult;
import com.ixsazo.neo_user.data.BindChannelData;
import com.ixsazo.neo_user.data.BindPhoneData;
import com.ixsazo.neo_user.data.RoleData;
import com.ixsazo.neo_user.ui.BaseAct;
import com.ixsazo.neo_user.ui.BaseBindAndAct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The binding screens' data: email and phone binding for BaseBindAndAct, third-party channels for
 * BindAct.
 */
public class BindViewModel extends ViewModel {
    public BaseAct activity;

    public void attach(BaseAct activity) {
        this.activity = activity;
    }

    // email and phone binding
    /** The server's {"codeUrl": captcha page} when a code needs a captcha first. */
    public final MutableLiveData<String> codeUrlLiveData = new MutableLiveData<>();
    public final MutableLiveData<BindPhoneData> phoneListLiveData = new MutableLiveData<>();
    private final MutableLiveData<BindChannelResult> bindResult = new MutableLiveData<>();
    private final MutableLiveData<Integer> countDownSignal = new MutableLiveData<>();
    private final MutableLiveData<Boolean> dismissSignal = new MutableLiveData<>();
    private int bindType;

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public LiveData<BindChannelResult> getBindResult() {
        return bindResult;
    }

    /** Seconds until another code may be sent. */
    public LiveData<Integer> getCountDownSignal() {
        return countDownSignal;
    }

    /** True when the code request is over. */
    public LiveData<Boolean> getDismissSignal() {
        return dismissSignal;
    }

    private BaseBindAndAct host() {
        return (BaseBindAndAct) activity;
    }

    /** Loads the bind state and, for a phone, the country codes. */
    public void loadData() {
        ThreadUtil.runInSubThread(() -> {
            showState(bindCall("/sdk/bind/state", new HashMap<>()));
            if (bindType == 2) {
                JSONObject codes = bindCall("/sdk/bind/phoneCodes", new HashMap<>());
                BindPhoneData data = codes == null ? null : JsonHelper.fromJson(codes.toString(), BindPhoneData.class);
                if (data != null) {
                    CountryCodeStore.getInstance().setPhoneCodes(data.getLists());
                    phoneListLiveData.postValue(data);
                }
            }
        });
    }

    /**
     * The email, or the mobile and its country code (no "+", no spaces), typed on the screen, and
     * the code when withCode. Null when the address is empty, or after the toast when the code is
     * empty or the email malformed.
     */
    public Map<String, Object> readInput(BaseBindAndAct act, boolean withCode) {
        String email = act.emailInput.getText().toString().trim().replaceAll(" ", "");
        String phone = act.phoneInput.getPhoneNum().trim().replaceAll(" ", "");
        String code = act.codeInput.getText().toString().trim().replaceAll(" ", "");
        Map<String, Object> params = new HashMap<>();
        if (TextUtils.isEmpty(act.isEmailMode() ? email : phone)) {
            return null;
        } else if (withCode && TextUtils.isEmpty(code)) {
            ToastHelper.toast(act, NeoLanguageData.getInstance().getString("Neo_code_null"));
            return null;
        } else if (act.isEmailMode() && !NeoUtils.isEmail(email)) {
            ToastHelper.toast(act, NeoLanguageData.getInstance().getString("Neo_not_neEmail"));
            return null;
        } else if (act.isEmailMode()) {
            params.put("email", email);
        } else {
            params.put("mobile", phone);
            params.put("areaCode", act.phoneInput.getPhoneCode().trim().replace("+", ""));
        }
        if (withCode) {
            params.put("code", code);
        }
        return params;
    }

    /** Asks the server to send a code; it may ask for a captcha first. */
    public void sendCode(Map<String, Object> params) {
        ThreadUtil.runInSubThread(() -> {
            JSONObject data = bindCall("/sdk/bind/code", params);
            dismissSignal.postValue(true);
            if (data != null && data.has("codeUrl")) {
                ThreadUtil.runInUiThread(() -> {
                    BaseBindAndAct act = host();
                    if (act.codeDialog == null) {
                        act.codeDialog = new CodeDialog(act);
                    }
                    act.codeDialog.show();
                    codeUrlLiveData.setValue(data.toString());
                });
            } else if (data != null) {
                countDownSignal.postValue(data.optInt("wait"));
            }
        });
    }

    /** On a worker thread: binds the address with its code, for the role picked or the game's. */
    public void bind(Map<String, Object> params, RoleData role) {
        putRole(params, role, NeoManager.getInstance().getGameData());
        bound(bindCall("/sdk/bind/bind", params));
    }

    /** On a worker thread: checks the current address and code, then asks for the new one. */
    public void verify(Map<String, Object> params) {
        JSONObject data = bindCall("/sdk/bind/verify", params);
        if (data != null) {
            String ticket = data.optString("ticket");
            ThreadUtil.runInUiThread(() -> {
                if (bindType == 1) {
                    BaseBindAndAct.showEmailBindMode(host(), ticket);
                } else {
                    BaseBindAndAct.showPhoneBindMode(host(), ticket);
                }
            });
        }
    }

    /** On a worker thread: the new address replaces the bound one. */
    public void change(Map<String, Object> params) {
        bound(bindCall("/sdk/bind/change", params));
    }

    /** On a worker thread: claims the binding reward. */
    public void claim(RoleData role, GameData gameData) {
        Map<String, Object> params = new HashMap<>();
        putRole(params, role, gameData);
        showState(bindCall("/sdk/bind/claim", params));
    }

    public void loadRoles(BaseBindAndAct act, RoleLoadCallback callback) {
        ThreadUtil.runInSubThread(() -> {
            JSONObject data = bindCall("/sdk/bind/roles", new HashMap<>());
            RoleData[] roles = data == null ? null : JsonHelper.fromJson(String.valueOf(data.optJSONArray("roles")), RoleData[].class);
            if (roles != null) {
                ThreadUtil.runInUiThread(() -> callback.callback(new ArrayList<>(Arrays.asList(roles))));
            }
        });
    }

    private static void putRole(Map<String, Object> params, RoleData role, GameData gameData) {
        if (role != null) {
            params.put("roleId", role.getRoleId());
            params.put("serverId", role.getServerId());
        } else if (gameData != null) {
            params.put("roleId", gameData.getRoleId());
            params.put("serverId", gameData.getServerId());
        }
    }

    private void bound(JSONObject state) {
        if (state != null) {
            host().changeMode = false;
            showState(state);
            LiveEventHub.instance.with("BIND").postValue(String.valueOf(bindType));
        }
    }

    private void showState(JSONObject state) {
        if (state != null) {
            bindResult.postValue(JsonHelper.fromJson(state.toString(), BindChannelResult.class));
        }
    }

    /**
     * On a worker thread: the server's data for the call, or null once its refusal is on the
     * screen's error line (which a success clears). Ends the progress dialog.
     */
    private JSONObject bindCall(String path, Map<String, Object> params) {
        params.put("type", bindType);
        JSONObject data = null;
        String error;
        try {
            JSONObject reply = NeoApi.getInstance().post(path, params);
            error = reply.getInt("code") == 0 ? null : reply.optString("msg");
            if (error == null) {
                data = new JSONObject(reply.getString("data"));
            }
        } catch (Exception e) {
            NeoLog.e("BindViewModel", path, e);
            error = String.valueOf(e.getMessage());
        }
        ProgressUtil.getInstance().closeProgressDialog();
        final String shown = error;
        ThreadUtil.runInUiThread(() -> host().showError(shown));
        return data;
    }

    // third-party channels
    private final MutableLiveData<List<BindChannelData>> bindChannels = new MutableLiveData<>();

    public LiveData<List<BindChannelData>> getBindChannels() {
        return bindChannels;
    }

    /**
     * Loads the account's third-party channels, bound and not yet bound.
     */
    public void load() {
        postChannels("/sdk/third/channels", new HashMap<>());
    }

    /**
     * Binds the provider's user signed in for the channel of userType; the channels come back.
     */
    public void bindThird(int userType, ThirdLoginResult result) {
        activity.helper.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("userType", userType);
        params.put("userId", result.getUserId());
        params.put("accessToken", result.getAccessToken());
        postChannels("/sdk/third/bind", params);
    }

    /**
     * The server answers {"list": [channels]}; a refusal is shown with its message.
     */
    private void postChannels(final String path, final Map<String, Object> params) {
        ThreadUtil.runInSubThread(() -> {
            String msg;
            try {
                JSONObject reply = NeoApi.getInstance().post(path, params);
                if (reply.getInt("code") == 0) {
                    String list = new JSONObject(reply.getString("data")).getJSONArray("list").toString();
                    bindChannels.postValue(Arrays.asList(JsonHelper.fromJson(list, BindChannelData[].class)));
                    return;
                }
                msg = reply.optString("msg");
            } catch (Exception e) {
                msg = e.getMessage();
            }
            final String error = msg;
            ThreadUtil.runInUiThread(() -> {
                activity.helper.hideLoading();
                ToastHelper.toast(activity, error);
            });
        });
    }
}
