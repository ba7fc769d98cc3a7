#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved, puts their classes into target/classes,
# and runs Debian's aapt (v1) over app + AAR resources to make R.java and a resource APK
# that Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
BASEDIR=${1:?basedir}
PKG=${2:?android package}
T="$BASEDIR/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip; do command -v $tool >/dev/null || { echo "missing $tool (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }; done
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK (apt-get install android-framework-res)" >&2; exit 1; }

AARDIR="$T/aar"
GEN="$T/generated-sources/r"
CLASSES="$T/classes"
rm -rf "$GEN" "$AARDIR/x"; mkdir -p "$GEN" "$AARDIR/x" "$CLASSES"

res_args=(-S "$BASEDIR/src/main/res")
pkgs=()
i=0
IFS=: read -r -a aars < "$AARDIR/aars.txt" || true  # file has no final newline
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  i=$((i + 1))
  d="$AARDIR/x/$(printf %03d $i)-$(basename "$aar" .aar)"   # numbered: two groups may ship core-1.9.0.aar
  mkdir -p "$d"
  # exit code 11 = some of these names are absent from this AAR
  unzip -qqo "$aar" 'classes.jar' 'AndroidManifest.xml' 'R.txt' 'res/*' 'libs/*.jar' -d "$d" 2>/dev/null || [ $? -eq 11 ]
  # classes of the AAR (and jars it bundles) go into target/classes, so javac and surefire see them
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qqo "$j" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' -d "$CLASSES" 2>/dev/null || [ $? -eq 11 ]
  done
  # aapt v1 reads neither <id name=".."/> (aapt2 shorthand) nor a format on an android: attr in a styleable
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr (format="[^"]*" )?name="(android:[^"]+)"( format="[^"]*")?[[:space:]]*/>#<attr name="\2"/>#g' {} +
    # nor a forward @id/ reference to an id made by a later @+id/ in the same file
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && pkgs+=("$p")
  fi
done
mapfile -t pkgs < <(printf '%s\n' "${pkgs[@]}" | sed '/^$/d' | sort -u)
extra=$(IFS=:; echo "${pkgs[*]}")
asset_args=()
[ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")

aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  ${R_FULL:+${extra:+--extra-packages "$extra"}} \
  -F "$T/resources.ap_"

# Default: one full R (the app's); each library package gets a small R whose nested classes
# extend the app's, so androidx.appcompat.R$id.foo resolves to the same constant (the JVM looks
# static fields up in superclasses). ~2.5 MB of R source instead of ~67 MB with
# --extra-packages (one full copy per package). R_FULL=1 in the environment restores the latter.
[ -n "${R_FULL:-}" ] && pkgs=()
APP_R="$GEN/${PKG//.//}/R.java"
sed -i -E 's/^( *)public static final class ([a-z_]+) \{/\1public static class \2 {/' "$APP_R"
types=$(sed -n -E 's/^ *public static class ([a-z_]+) \{.*/\1/p' "$APP_R")
for p in "${pkgs[@]}"; do
  f="$GEN/${p//.//}/R.java"; mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $PKG.R.$t { }"; done
    echo "}"; } > "$f"
done

mkdir -p "$T/generated-test-resources/com/android/tools"
cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
echo "android-res: $(( ${#res_args[@]} / 2 )) res dirs, R for $PKG${extra:+:$extra}"
