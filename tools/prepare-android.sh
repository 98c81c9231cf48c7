#!/usr/bin/env bash
# Build step of the pom (generate-sources): puts the classes of each AAR on the compile classpath
# (unpacked into target/classes), then makes R (the app's, com.zenreren.task's and each AAR's) and the
# resource package that Robolectric reads, with Debian's aapt.
# Argument: a file holding the AARs' paths, colon-separated.
set -euo pipefail
cd "$(dirname "$0")/.."
out=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/aars" "$out/generated-sources/r" "$out/test-classes/com/android/tools"

res=(-S src/main/res)
pkgs=com.zenreren.task
IFS=: read -ra entries < "$1" || true
for f in "${entries[@]}"; do
  [[ $f == *.aar ]] || continue
  d=$out/aars/$(basename "$f" .aar)
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out/classes" -x 'META-INF/*.MF' 2>/dev/null || true
    done
    # aapt 1 reads an id declared as <item type="id">, not as <id>
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
    touch "$d/.done"
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done

# The app's own resources first: aapt takes the first match of a name, left to right.
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml \
  "${res[@]}" -I "$framework" --extra-packages "$pkgs" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=cn.mivavio.zfz
EOF
