#!/usr/bin/env bash
# Starts one of the sample archive tools of 034_samplearchive from the current directory:
#   scripts/sar.sh SarConvert|SarAnalyze|SarDiff|SarTopicCapture|SarDiscoveryCapture|SarTopicPublisher [options] [files]
# Build first: mvn -q -pl 034_samplearchive -am install -DskipTests
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -1)}
export JAVA_HOME
tool="${1:?usage: $0 SarConvert|SarAnalyze|SarDiff|SarTopicCapture|SarDiscoveryCapture|SarTopicPublisher [options] [files]}"
shift
case "$tool" in
  SarConvert) pkg=convert ;;
  SarAnalyze) pkg=analysis ;;
  SarDiff) pkg=diff ;;
  SarTopicCapture) pkg=capture ;;
  SarDiscoveryCapture) pkg=discovery ;;
  SarTopicPublisher) pkg=publish ;;
  *) echo "unknown tool: $tool" >&2; exit 2 ;;
esac
module="$root/034_samplearchive"
[ -f "$module/target/classpath" ] || mvn -q -f "$module/pom.xml" dependency:build-classpath -Dmdep.outputFile="$module/target/classpath"
# the project's own modules are taken from this checkout's build, not from the local Maven repository
cp=$(tr ':' '\n' < "$module/target/classpath" | sed -E "s#^.*/com/lornevex/tools/stub-([^/]+)/.*\.jar\$#$root/stubs/\1/target/classes#; s#^.*/com/lornevex/tools/([^/]+)/.*\.jar\$#$root/\1/target/classes#" | paste -sd:)
exec "$JAVA_HOME/bin/java" -cp "$module/target/classes:$cp" \
  "com.lornevex.tools.sample_archive.apps.$pkg.$tool" "$@"
