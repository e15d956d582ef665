#!/bin/bash
# Run by the pom before compiling: unpacks the AAR dependencies that Maven copied to target/aar
# (their classes into target/classes, those of Robolectric's androidx.test ones into
# target/test-classes) and makes R and the resource package target/resources.ap_ with Debian's aapt.
set -e
cd target
res=() packages=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    case $dir in
        aar/monitor-* | aar/espresso-*) unzip -qo "$dir/classes.jar" -d test-classes ;;
        *) unzip -qo "$dir/classes.jar" -d classes
           res+=(-S "$dir/res")
           packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")) ;;
    esac
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
