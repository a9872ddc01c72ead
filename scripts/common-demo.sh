#!/usr/bin/env bash
# Starts one of the 006_common demo mains: ImageUtils, widgets.ImageSlider or widgets.SmartTable.
# ImageUtils finds the images folder beside the working directory (../com.lornevex.tools.common/images)
# when it runs outside Equinox, so the demo runs from a folder laid out that way.
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -1)}
export JAVA_HOME
demo="$root/006_common/target/demo"
mkdir -p "$demo/run"
ln -sfn "$root/006_common" "$demo/com.lornevex.tools.common"
[ -f "$demo/classpath" ] || mvn -q -f "$root/006_common/pom.xml" dependency:build-classpath -Dmdep.outputFile="$demo/classpath"
cd "$demo/run"
exec "$JAVA_HOME/bin/java" --enable-native-access=ALL-UNNAMED \
  -cp "$root/006_common/target/classes:$(cat "$demo/classpath")" "com.lornevex.tools.common.${1:-widgets.SmartTable}"
