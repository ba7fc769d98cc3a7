package na;

/**
 * An indicator of the banner (com.fenlevo.neosdk.third.banner.Banner); its config says in the
 * public attachToBanner whether the banner holds the indicator's view.
 */
public interface Indicator extends com.youth.banner.indicator.Indicator {
    @Override
    Config getIndicatorConfig();

    class Config extends com.youth.banner.config.IndicatorConfig {
        public boolean attachToBanner = true;

        @Override
        public boolean isAttachToBanner() {
            return attachToBanner;
        }

        @Override
        public com.youth.banner.config.IndicatorConfig setAttachToBanner(boolean attachToBanner) {
            this.attachToBanner = attachToBanner;
            return this;
        }
    }
}
