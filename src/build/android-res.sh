#!/usr/bin/env bash
# Runs in generate-sources, after dependency:copy-dependencies put the AARs in target/aars (main) and target/test-aars (androidx.test).
#  - unzips each AAR's classes.jar (+ libs/*.jar) into target/classes (main) / target/test-classes (androidx.test)
#  - runs aapt v1 over src/main/res + every AAR's res/ -> R.java for the app and each library package, + resource apk
#  - writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
APP_PKG="$1"; ANDROID_JAR="$2"; OWN_PKGS="${3:-}"  # $3: more R packages of the app, colon-separated
T=target; GEN=$T/generated-sources/r; APK=$T/resources.ap_
mkdir -p $T/classes $T/test-classes/com/android/tools "$GEN"

# each <group>.<artifact>.aar (copied by maven-dependency-plugin) -> folder of the same name without .aar
unpack() {  # $1 = folder holding .aar files, $2 = class output folder
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d="${a%.aar}"; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    # aapt v1 fixes: it knows no <id name="x"/> shorthand (lifecycle, savedstate) -> <item type="id" .../>;
    # it rejects a format= on an android: attr inside declare-styleable (constraintlayout 2.0.1) -> drop the format;
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      # forward @id/ references (material 1.4 timepicker layouts) fail in aapt v1 -> @+id/
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || true; fi
    done
  done
}
unpack $T/aars $T/classes
unpack $T/test-aars $T/test-classes

RES_ARGS=(-S src/main/res)          # app first: leftmost -S wins on duplicates
PKGS=(${OWN_PKGS//:/ })
for d in $T/aars/*/ ; do
  d="${d%/}"
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -E 's/.*<manifest[^>]*package="([^"]+)".*/\1/')
  PKGS+=("$pkg")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
ASSET_ARGS=(); [ -d src/main/assets ] && ASSET_ARGS=(-A src/main/assets)

set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$ANDROID_JAR" -J "$GEN" --extra-packages "$EXTRA" -F "$APK"
{ set +x; } 2>/dev/null

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$APK
android_custom_package=$APP_PKG
PROPS
