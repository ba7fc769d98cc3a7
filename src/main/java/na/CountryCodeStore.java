package na;

import com.ixsazo.neo_user.data.BindPhoneData;

import java.util.List;

/**
 * The country codes the server gave for phone binding, and the one the user chose on
 * UserPhoneCodeAct.
 */
public class CountryCodeStore {
    private static final CountryCodeStore instance = new CountryCodeStore();
    private List<BindPhoneData.Item> phoneCodes;
    public BindPhoneData.Item chosen;

    public static CountryCodeStore getInstance() {
        return instance;
    }

    public List<BindPhoneData.Item> getPhoneCodes() {
        return phoneCodes;
    }

    public void setPhoneCodes(List<BindPhoneData.Item> phoneCodes) {
        this.phoneCodes = phoneCodes;
    }
}
