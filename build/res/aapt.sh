#!/usr/bin/env bash
# Compiles the resources with Debian's aapt: src/main/res over the libraries' res folders, against the
# framework's resources, into target/resources.ap_, and R classes for the manifest's package, every
# package in r-packages.txt and every library package; then tells Robolectric where the binary
# resources are (com/android/tools/test_config.properties, in this module's output).
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
root=$(cd "$here/../.." && pwd)
target=$here/target
libs=$root/build/libs/target
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
res_args=(-S "$root/src/main/res")
extra=$(grep -v '^#' "$here/r-packages.txt" | tr '\n' ':')
while read -r name pkg; do
  # The old support library's resources clash with AndroidX's: its R packages get AndroidX's ids.
  if [ -d "$libs/aar-res/$name" ] && [[ $name != com.android.support.* ]]; then res_args+=(-S "$libs/aar-res/$name"); fi
  extra+="$pkg:"
done < "$libs/aar-packages.txt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" -A "$root/src/main/assets" \
  "${res_args[@]}" \
  -J "$gen" --extra-packages "${extra%:}" -F "$target/resources.ap_"
# The first commit keeps its own com.intuit.mint.automator.R.
rm -rf "$gen/com/intuit/mint/automator"

# Robolectric reads the binary resources from here.
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lorlemex
PROPS
