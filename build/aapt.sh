#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied, puts their
# classes on the class path, makes R with Debian's aapt, tells Robolectric where the resources
# are, and makes the backend stand-in's keystore.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
rm -rf $T/aar-x
res=(); pkgs=()
for a in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar)
  mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d $T/classes; }
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res "${res[@]}" --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.selvotra.saijar
P
# Each build resolves the app's hosts to a loopback address of its own, so that builds running side
# by side each have their own stand-in on ports 80 and 443.
ip=127.$((RANDOM % 254 + 1)).$((RANDOM % 254 + 1)).$((RANDOM % 254 + 1))
awk -v ip=$ip '$2 == "localhost" {print; next} {print ip, $2}' stubs/hosts > $T/hosts
if [ ! -f $T/stub.jks ]; then
  hosts=$(awk '$2 && $2 != "localhost" {printf "%sdns:%s", (n++ ? "," : ""), $2}' stubs/hosts)
  keytool -genkeypair -keystore $T/stub.jks -storepass "$1" -keypass "$1" -alias stub -keyalg RSA \
    -keysize 2048 -validity 3650 -dname CN=api.app.example -ext "SAN=$hosts" >/dev/null 2>&1
fi
