#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs and the
# pull-to-refresh apklib, runs Debian's aapt over the app's and the libraries'
# resources (R.java + target/resources.ap_), writes Robolectric's
# test_config.properties, and makes the TLS keystores of the backend replacement.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/aar-x" "$t/aar-test-classes" "$t/generated-sources/r"

res_args=()
pkgs=()
manifest_pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

for a in "$t"/aar/*.aar; do
  [ -e "$a" ] || continue
  d="$t/aar-x/$(basename "$a" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$t/classes" -x 'META-INF/*' || [ $? = 11 ]; fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(manifest_pkg "$d/AndroidManifest.xml")")
  fi
done
for a in "$t"/aar-test/*.aar; do
  [ -e "$a" ] || continue
  [ -e "$t/aar/$(basename "$a")" ] && continue
  d="$t/aar-x/test-$(basename "$a" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$t/aar-test-classes" -x 'META-INF/*' || [ $? = 11 ]; fi
  fi
done
for a in "$t"/apklib/*.apklib; do
  [ -e "$a" ] || continue
  d="$t/apklib/pulltorefresh"
  [ -d "$d" ] || { mkdir -p "$d" && unzip -q -o "$a" -d "$d"; }
  res_args+=(-S "$d/res")
  pkgs+=("$(manifest_pkg "$d/AndroidManifest.xml")")
done

pkgs+=(org.linphone)   # the linphone stand-in reads its R.raw.authenticator from the app's resources
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -I "$fw" -J "$t/generated-sources/r" -F "$t/resources.ap_"

assets="$base/src/main/assets"; mkdir -p "$assets"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=com.v1.newlinephone.im
PROPS

# TLS for the backend replacement: one key for every https host it serves, and a trust store for the test JVM.
hosts="$base/stubs/server/hosts"
if [ -f "$hosts" ] && { [ ! -f "$t/server.p12" ] || [ "$hosts" -nt "$t/server.p12" ]; }; then
  rm -f "$t/server.p12" "$t/server.cer" "$t/truststore.p12"
  san=$(awk '!/^#/ && NF>1 {for (i=2;i<=NF;i++) printf "dns:%s,", $i}' "$hosts" | sed 's/,$//')
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=localhost" \
    -ext "san=$san,ip:127.0.0.1" -keystore "$t/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -alias server -keystore "$t/server.p12" -storepass changeit -file "$t/server.cer" >/dev/null 2>&1
  keytool -importcert -noprompt -alias server -file "$t/server.cer" -keystore "$t/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
# Each test JVM (surefire fork N) runs its own backend replacement on 127.0.0.N: hosts-N sends the names there.
if [ -f "$hosts" ]; then
  for n in 1 2 3 4; do sed "s/^127\.0\.0\.1 /127.0.0.$n /" "$hosts" > "$t/hosts-$n"; done
fi
