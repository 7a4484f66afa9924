#!/usr/bin/env bash
# The build's resource step (run by Maven in generate-sources): puts each AAR's classes.jar on the class path
# (unpacked into target/classes), compiles src/main/res and each AAR's res by Debian's aapt2 and links them (the
# app's last, so it wins) against framework-res.apk into R classes and a resource APK, keeping the ids named in
# src/main/stable-ids.txt, and points Robolectric at them.
set -euo pipefail
base=$1
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$t"/aars/*.aar; do
  d=${aar%.aar}
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  # the old support library gives compact-calendar-view a class; its res clashes with AndroidX's
  if [ -d "$d/res" ] && [[ $d != */support-compat-* ]]; then
    [ -f "$d/res.zip" ] || aapt2 compile --dir "$d/res" -o "$d/res.zip"
    res+=(-R "$d/res.zip")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt2 compile --dir "$base/src/main/res" -o "$t/res.zip"
aapt2 link --auto-add-overlay --manifest "$base/src/main/AndroidManifest.xml" "${res[@]}" -R "$t/res.zip" \
  "${assets[@]}" -I "$fw" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" --stable-ids "$base/src/main/stable-ids.txt" \
  --java "$t/generated-sources/r" -o "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.talvinor.easykeep
android_merged_assets=$base/src/main/assets
PROPS
