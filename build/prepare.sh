#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AAR dependencies onto
# the class path, links the app's and the libraries' resources with aapt2 (R classes and
# resources.ap_), copies src/main/java less the files in build/excluded-sources.txt into
# target/src-main, generates the view-binding classes from the layouts, and writes the config that
# points Robolectric at the manifest and resources.
set -euo pipefail
base="$1"; target="$2"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/classes" "$target/res" "$target/generated-sources/r" "$target/generated-sources/binding"

# 1. AARs: classes.jar (and libs/*.jar) into target/classes, res compiled once per AAR
pkgs=(); libres=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$target/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$target/res/$name.zip"
    fi
    touch "$dir/.done"
  fi
  # Kotlin needs the libraries' .kotlin_module files to see their top-level functions (lifecycleScope, edit ...)
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || true; }
  done
  if [ -f "$target/res/$name.zip" ]; then
    libres+=(-R "$target/res/$name.zip")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# 2. the app's resources, linked last so they override the libraries'
rm -f "$target/res/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$target/res/app.zip"
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
# build/stable-ids.txt keeps the resource ids that the code writes as numbers
aapt2 link -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay --stable-ids "$base/build/stable-ids.txt" \
  --java "$target/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  -o "$target/resources.ap_" "${libres[@]}" -R "$target/res/app.zip"

# 3. sources less the files still out of the build
rm -rf "$target/src-main"; cp -r "$base/src/main/java" "$target/src-main"
grep -v '^\s*\(#\|$\)' "$base/build/excluded-sources.txt" | while read -r f; do rm -f "$target/src-main/$f"; done

# 4. view binding
rm -rf "$target/generated-sources/binding"
java "$base/build/BindingGen.java" "$base/src/main/res/layout" "$target/generated-sources/binding"

# 5. Robolectric's view of the app
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.evveza
PROPS
