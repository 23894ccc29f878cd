#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes beside ours and has aapt make R and the resource APK.
set -e
cd "$(dirname "$0")/.."
t=target; rm -rf $t/aar $t/generated-sources/r; mkdir -p $t/aar $t/classes $t/generated-sources/r
res=(); pkgs=(com.book.search.goodsearchbook com.book.search.lianzaienginelibrary com.welreza.commlibrary)
for f in $t/aar-files/*.aar; do
  d=$t/aar/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d $t/classes -x "META-INF/*" 2>/dev/null || [ $? = 11 ]; }; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
# The payment plugin's stand-in (stubs/melvotia-plugin) is built apart from the app, against the framework ($1) alone,
# into the assets as MelvoTiaPlugin.jar, which the app copies and opens at run time.
rm -rf $t/assets $t/melvotia-plugin; mkdir -p $t/melvotia-plugin; cp -r src/main/assets $t/assets
javac --release 8 -nowarn -encoding UTF-8 -cp "$1" -d $t/melvotia-plugin $(find stubs/melvotia-plugin -name '*.java')
jar cf $t/assets/MelvoTiaPlugin.jar -C $t/melvotia-plugin .
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A $t/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/$t/assets
android_custom_package=com.qd.book.sp
EOP
