#!/usr/bin/env bash
# Prints the class path of a built module of this checkout (its target/classes first):
#   scripts/classpath.sh <module folder, e.g. 034_samplearchive>
# The project's own modules are taken from this checkout's build, not from the local Maven repository.
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
module="$root/$1"
[ -f "$module/target/classpath" ] || mvn -q -f "$module/pom.xml" dependency:build-classpath -Dmdep.outputFile="$module/target/classpath" >&2
echo "$module/target/classes:$(tr ':' '\n' < "$module/target/classpath" | sed -E "s#^.*/com/lornevex/tools/stub-([^/]+)/.*\.jar\$#$root/stubs/\1/target/classes#; s#^.*/com/lornevex/tools/([^/]+)/.*\.jar\$#$root/\1/target/classes#" | paste -sd:)"
