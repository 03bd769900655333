#!/usr/bin/env bash
# What Android's build tools would do, for the Maven build (run by pom.xml in generate-sources):
# puts each AAR's classes on the class path, makes R and the resource package with Debian's aapt,
# writes Robolectric's test_config.properties, and stages the sources that javac and kotlinc build
# (src/main/java and stubs/, less the split parts X.N.java and the files listed in build-excludes.txt).
set -euo pipefail
root=$(pwd)
t=$root/target
mkdir -p "$t/classes" "$t/res-libs" "$t/test-classes/com/android/tools"

packages=butterknife
res_args=()
for aar in "$t"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  d=$t/aars/$name/
  if [ ! -f "$d/.unpacked" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    # only the libraries whose resources the app's screens use (aapt v1 can't link some of the others)
    if [ -d "$d/res" ] && [[ $name =~ ^(appcompat|appcompat-resources|core|fragment|activity|recyclerview|material|cardview|coordinatorlayout|drawerlayout|viewpager2|preference|biometric|exoplayer-ui|swiperefreshlayout|play-services-base|play-services-basement|transition|constraintlayout|lifecycle-runtime|lifecycle-viewmodel|savedstate|work-runtime|startup-runtime|glide|library|media|cameraview|play-services-maps|browser)-[0-9] ]]; then
      rm -rf "$t/res-libs/$name" && cp -r "$d/res" "$t/res-libs/$name"
      # aapt v1 rejects <id name="x"/> in values (written as an item of type id here) and a format on a framework attr
      find "$t/res-libs/$name" -path '*/values*' -name '*.xml' -exec \
        sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; s#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' {} +
      # aapt v1 wants an id declared before a layout refers to it
      find "$t/res-libs/$name" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.unpacked"
  fi
  if [ ! -f "$t/classes/.aars/$name" ]; then
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && { unzip -qo "$j" -d "$t/classes" -x "META-INF/*" >/dev/null 2>&1 || [ $? -eq 11 ]; }
    done
    mkdir -p "$t/classes/.aars" && touch "$t/classes/.aars/$name"
  fi
  [ -d "$t/res-libs/$name" ] && res_args+=(-S "$t/res-libs/$name")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done

rm -rf "$t/generated-sources/r" && mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$packages" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.calvafen.mobile.consumer
PROPS

s=$t/staged-src
rm -rf "$s" && mkdir -p "$s"
cp -r src/main/java/. "$s"
[ -d stubs ] && cp -r stubs/. "$s"
cp -r "$t/generated-sources/r/." "$s"
find "$s" -regextype posix-extended -regex '.*\.[0-9]+\.(java|kt)' -delete
{ grep -v '^\s*\(#\|$\)' build-excludes.txt || true; } | while read -r f; do rm -f "$s/$f"; done
