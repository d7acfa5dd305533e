#!/usr/bin/env bash
# Runs at generate-sources (see pom.xml): unpacks the AARs, makes R and the resource package with aapt,
# lays the sources to build into target/src and writes kotlinc's arguments.
# $1: the Kotlin Android extensions compiler plugin.
set -euo pipefail
T=target
mkdir -p $T/classes $T/aar-classes $T/aars $T/generated-sources/r $T/test-classes/com/android/tools

# AARs: classes (and bundled jars) where kotlinc, javac and surefire read them; res and package for aapt.
# A new AAR keeps its repository's older time, so the list of AARs is compared too.
aars="$(ls $T/aar-files/*.aar | sort)"
if [ ! -f $T/aars/.done ] || [ "$aars" != "$(cat $T/aars/.done)" ] || [ -n "$(find $T/aar-files -newer $T/aars/.done -name '*.aar')" ]; then
  for f in $T/aar-files/*.aar; do
    n=$(basename "$f" .aar); rm -rf "$T/aars/$n"; mkdir -p "$T/aars/$n"
    (cd "$T/aars/$n" && unzip -qo "../../../$f")
    for j in "$T/aars/$n/classes.jar" "$T/aars/$n"/libs/*.jar; do
      [ -f "$j" ] && (cd $T/aar-classes && unzip -qo "../../$j" -x 'META-INF/*' 2>/dev/null || true)
    done
  done
  echo "$aars" > $T/aars/.done
fi
cp -rlf $T/aar-classes/. $T/classes/

res=""; pkgs=""
for d in $T/aars/*/; do
  # androidx.core's resources repeat the support library's under the same names: its R comes from those.
  case "$d" in */androidx.core.*) ;; *) [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res="$res -S $d/res" ;; esac
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
# Packages of this app that the code reads R from.
pkgs="$pkgs:$(grep -v '^#' scripts/r-packages.txt | tr '\n' ':' | sed 's/:$//')"
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $res $assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" -F $T/resources.ap_
# ButterKnife's R2: the same constants as R, for the packages that import it (the butterknife Gradle plugin's job).
for p in $(grep -rhoP '^import\s+\K[\w.]+(?=\.R2\s*;?\s*$)' src/main/java stubs/java 2>/dev/null | sort -u); do
  d=$T/generated-sources/r/${p//.//}
  [ -f $d/R.java ] && sed 's/public final class R {/public final class R2 {/' $d/R.java > $d/R2.java
done
echo "android_resource_apk=$(pwd)/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties

# Sources: src/main/java less the files not yet in the build (excluded/*.txt), plus the stand-ins.
rm -rf $T/src && mkdir -p $T/src
cat excluded/*.txt 2>/dev/null | grep -v '^#' | sort -u > $T/excluded.txt || true
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > $T/all-sources.txt
comm -23 $T/all-sources.txt $T/excluded.txt > $T/built-sources.txt
(cd src/main/java && xargs -r -a ../../../$T/built-sources.txt cp -l --parents -t ../../../$T/src)
[ -d stubs/java ] && cp -rl stubs/java/. $T/src/

cp=$(tr ':' '\n' < $T/compile-classpath.txt | grep -v '\.aar$' | grep -v android-all | tr '\n' ':')
aa=$(tr ':' '\n' < $T/compile-classpath.txt | grep android-all | head -1)
cat > $T/kotlinc.args <<ARGS
-d
$T/classes
-jvm-target
17
-no-stdlib
-no-reflect
-nowarn
-Xskip-metadata-version-check
-Xnullability-annotations=@android.annotation:ignore
-Xplugin=$1
-P
plugin:org.jetbrains.kotlin.android:package=com.rallato.clientapp
-P
plugin:org.jetbrains.kotlin.android:variant=main;$(pwd)/src/main/res
-cp
$(pwd)/$T/classes:$cp$aa
$T/src
$T/generated-sources/r
ARGS
