#!/usr/bin/env bash
# Generates R (app and AndroidX libraries) and the resource APK with Debian's aapt, puts the AAR
# classes on the class paths and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
fw=/usr/share/android-framework-res/framework-res.apk
res=(-S src/main/res) pkgs=()
for dir in aars test-aars; do
    for a in "$t/$dir"/*.aar; do [ -d "${a%.aar}" ] || unzip -qo "$a" -d "${a%.aar}"; done
done
for d in "$t"/aars/*/; do
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" 2>/dev/null | head -1 | cut -d'"' -f2)
    case "$pkg" in android.support.*) continue ;; esac
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        [ "$pkg" = androidx.cardview ] || pkgs+=("$pkg")
    fi
done
mkdir -p "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -M src/main/AndroidManifest.xml "${res[@]}" -I "$fw" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
for j in "$t"/aars/*/classes.jar "$t"/aars/*/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$t/classes"; done
for j in "$t"/test-aars/*/classes.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$t/test-classes"; done
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.zalrarix.rre
PROPS
