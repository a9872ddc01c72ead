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
cp=$("$root/scripts/classpath.sh" 034_samplearchive)
exec "$JAVA_HOME/bin/java" -cp "$cp" \
  "com.lornevex.tools.sample_archive.apps.$pkg.$tool" "$@"
