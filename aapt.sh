#!/usr/bin/env bash
# Run by pom.xml before compiling: unpacks the AARs that copy-dependencies put in target/aar, puts
# their classes on the class path (androidx.test's on the tests' only), and has one aapt call write
# R for the app and each library package and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/target"
res=()
packages=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q "$aar" -d "$dir"
    case $aar in
        aar/androidx.test*) classes=test-classes ;;
        *) classes=classes ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
mkdir -p generated-sources/r test-classes/com/android/tools
main=$(cd ../src/main && pwd)
aapt package -f -m -J generated-sources/r -M "$main/AndroidManifest.xml" -S "$main/res" "${res[@]}" \
    --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -A "$main/assets" -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_merged_assets=$main/assets
android_custom_package=selrirel.zombiemaker
PROPERTIES
