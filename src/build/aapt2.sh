# Links the app's resources with those of its AARs (aapt2 from Debian's aapt package), unpacks the
# AARs' classes into target/classes, and tells Robolectric where the linked resources are.
# Run by maven-antrun in target/ after the AARs were copied to target/aar.
set -e
app=$(cd .. && pwd)
rm -rf aar-x flat && mkdir -p aar-x flat classes generated-sources/r test-classes/com/android/tools
libs= packages=me.jessyan.art
for aar in aar/*.aar; do
  name=$(basename "$aar" .aar) && dir=aar-x/$name
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d classes -x 'META-INF/*'
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "flat/$name.zip"
    libs="$libs flat/$name.zip"
  fi
  [ -s "$dir/R.txt" ] && packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
aapt2 compile --dir "$app/src/main/res" -o flat/app.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest "$app/src/main/AndroidManifest.xml" \
  --java generated-sources/r --extra-packages "$packages" --auto-add-overlay $libs -R flat/app.zip -o resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$app/src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=me.jessyan.mvpart.demo
PROPS
