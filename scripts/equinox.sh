#!/usr/bin/env bash
# Assembles an Equinox runtime (plugins + configuration/config.ini) and starts an Eclipse application in it.
#
#   scripts/equinox.sh [-p PRODUCT_ID] APPLICATION_ID MODULE_DIR... [-- PROGRAM_ARGS...]
#
# Each MODULE_DIR is a built Maven module whose jar is an OSGi bundle. Its runtime dependencies are installed too:
# those that are bundles as they are, the others wrapped as bundles with bnd (all packages exported, imports
# optional). The platform comes from runtime/ (Eclipse 4.30); JavaFX is exported by the system bundle.
# Environment: RUN_DIR (default runtime/target/run/APPLICATION_ID), DATA_DIR (default RUN_DIR/workspace), JAVA_OPTS.
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -1)}
export JAVA_HOME
java="$JAVA_HOME/bin/java"

product=""
if [ "${1:-}" = "-p" ]; then product=$2; shift 2; fi
app=$1; shift
modules=()
while [ $# -gt 0 ] && [ "$1" != "--" ]; do modules+=("$(cd "$1" && pwd)"); shift; done
[ "${1:-}" = "--" ] && shift

platform="$root/runtime/target/platform"
wrap="$root/runtime/target/wrap"
if [ ! -d "$platform" ] || [ "$root/runtime/pom.xml" -nt "$platform" ]; then rm -rf "$platform"; mvn -q -f "$root/runtime/pom.xml" package; fi
run=${RUN_DIR:-$root/runtime/target/run/$app}
data=${DATA_DIR:-$run/workspace}
rm -rf "$run/plugins" "$run/configuration"
mkdir -p "$run/plugins" "$run/configuration" "$data" "$wrap/bundles"

bsn() { unzip -p "$1" META-INF/MANIFEST.MF 2>/dev/null | tr -d '\r' | grep -m1 '^Bundle-SymbolicName:' | sed 's/^Bundle-SymbolicName: *//; s/;.*//' || true; }
bnd() { (cd "$wrap" && HOME="$wrap" "$java" -jar "$wrap/biz.aQute.bnd-7.0.0.jar" "$@" >/dev/null 2>&1); }

# jars the platform needs wrapped: batik CSS with the SAC API, and commons-jxpath
if [ ! -f "$wrap/bundles/org.apache.batik.css_1.17.0.jar" ]; then
  cat > "$wrap/org.apache.batik.css.bnd" <<'BND'
Bundle-SymbolicName: org.apache.batik.css
Bundle-Version: 1.17.0
-includeresource: @batik-css-1.17.jar!/!META-INF/*, @batik-util-1.17.jar!/!META-INF/*, @batik-i18n-1.17.jar!/!META-INF/*, @batik-constants-1.17.jar!/!META-INF/*, @xml-apis-ext-1.3.04.jar!/!META-INF/*
Export-Package: org.w3c.css.sac.*;version=1.3.0, org.w3c.dom.smil;version=1.0, org.w3c.dom.svg;version=1.1, org.apache.batik.*;version=1.17.0
Import-Package: org.apache.xmlgraphics.*;resolution:=optional, *
BND
  cat > "$wrap/org.apache.commons.jxpath.bnd" <<'BND'
Bundle-SymbolicName: org.apache.commons.jxpath
Bundle-Version: 1.3.0
-includeresource: @commons-jxpath-1.3.jar!/!META-INF/MANIFEST.MF
Export-Package: org.apache.commons.jxpath.*;version=1.3.0
Import-Package: javax.servlet.*;resolution:=optional, org.apache.commons.beanutils.*;resolution:=optional, org.jdom.*;resolution:=optional, *
BND
  bnd bnd org.apache.batik.css.bnd && mv "$wrap/org.apache.batik.css-1.17.0.jar" "$wrap/bundles/org.apache.batik.css_1.17.0.jar"
  bnd bnd org.apache.commons.jxpath.bnd && mv "$wrap/org.apache.commons.jxpath-1.3.0.jar" "$wrap/bundles/org.apache.commons.jxpath_1.3.0.jar"
fi

declare -A seen=()
add() { # jar
  local name; name=$(bsn "$1")
  if [ -z "$name" ]; then # not a bundle: wrap it once
    local base; base=$(basename "$1" .jar)
    local out="$wrap/bundles/$base.jar"
    if [ ! -f "$out" ] || [ "$1" -nt "$out" ]; then # wrapped again when the jar was rebuilt
      local v; v=$(echo "$base" | grep -oE '[0-9]+(\.[0-9]+)*' | tail -1); v=${v:-0.0.0}
      bnd wrap -b "wrapped.$(echo "${base%-$v*}" | tr -c 'A-Za-z0-9.\n' '.')" -v "$v" -p <(echo 'Import-Package: *;resolution:=optional') -o "$out" "$1" \
        || { echo "cannot wrap $1" >&2; return; }
    fi
    set -- "$out"; name=$(bsn "$1")
  fi
  [ -n "${seen[$name]:-}" ] && return
  seen[$name]=1
  cp "$1" "$run/plugins/"
}
for j in "$platform"/*.jar; do
  case "$(basename "$j")" in javafx-*|org.eclipse.osgi-*|org.eclipse.equinox.launcher-*) continue;; esac
  add "$j"
done
add "$wrap/bundles/org.apache.batik.css_1.17.0.jar"; add "$wrap/bundles/org.apache.commons.jxpath_1.3.0.jar"
for m in "${modules[@]}"; do
  ls "$m"/target/*.jar >/dev/null 2>&1 || { echo "$m is not built (it is not in the build yet, or run the build first)" >&2; exit 1; }
  for j in "$m"/target/*.jar; do add "$j"; done
  [ -f "$m/target/runtime.classpath" ] || mvn -q -f "$m/pom.xml" dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile="$m/target/runtime.classpath"
  IFS=: read -ra deps < "$m/target/runtime.classpath" || true
  for j in "${deps[@]}"; do case "$(basename "$j")" in javafx-*|org.eclipse.swt-*|org.eclipse.osgi-*|junit*|opentest4j*|apiguardian*|log4j-1.2.*) continue;; esac; add "$j"; done
done

fxjars=$(ls "$platform"/javafx-*-linux*.jar | tr '\n' ':')
fxpkgs=$(for j in "$platform"/javafx-*-linux*.jar; do unzip -Z1 "$j" 'javafx/*.class' 'com/sun/*.class'; done | sed 's#/[^/]*$##' | sort -u | tr / . | paste -sd, -)
{
  echo "eclipse.application=$app"
  [ -n "$product" ] && echo "eclipse.product=$product"
  echo "osgi.framework=file:$(ls "$platform"/org.eclipse.osgi-*.jar)"
  echo "osgi.bundles.defaultStartLevel=4"
  echo "osgi.frameworkParentClassloader=app"
  # one log4j 2 context for all bundles (so LoggingManager's appenders get every bundle's events); the log4j 1.x
  # API is the log4j-1.2-api bridge of the platform (log4j 1.2 itself is left out above)
  echo "Log4jContextSelector=org.apache.logging.log4j.core.selector.BasicContextSelector"
  echo "org.osgi.framework.system.packages.extra=$fxpkgs"
  # slf4j-api 2 (Java-WebSocket's logger) asks for a ServiceLoader mediator; with none here it logs nothing (NOP)
  echo 'org.osgi.framework.system.capabilities.extra=osgi.extender;osgi.extender="osgi.serviceloader.processor";version:Version="1.0",osgi.serviceloader;osgi.serviceloader="org.slf4j.spi.SLF4JServiceProvider"'
  printf 'osgi.bundles='
  first=1
  for j in "$run"/plugins/*.jar; do
    s=""
    case "$(bsn "$j")" in
      org.apache.felix.scr|org.eclipse.equinox.common|org.eclipse.equinox.event) s="@2:start";;
      # log4j-api finds log4j-core only when both bundles are started before the first logger is asked for
      org.apache.logging.log4j.api|org.apache.logging.log4j.core) s="@2:start";;
      org.eclipse.core.runtime) s="@start";;
    esac
    [ $first = 1 ] || printf ',\\\n  '
    printf 'reference:file:%s%s' "$j" "$s"; first=0
  done
  echo
} > "$run/configuration/config.ini"

# -vm: the launcher then sets eclipse.vm, which a restart into another workspace (File > Open Workspace) needs.
# The Java launcher does not restart by itself: exit code 23 starts again, 24 starts in the workspace that follows
# -data in the exit data (the new command line) it prints last on stdout.
while :; do
  rc=0
  "$java" --enable-native-access=ALL-UNNAMED --sun-misc-unsafe-memory-access=allow ${JAVA_OPTS:-} \
    -cp "$(ls "$platform"/org.eclipse.equinox.launcher-*.jar):$fxjars" org.eclipse.equinox.launcher.Main \
    -vm "$java" -install "$run" -configuration "$run/configuration" -data "$data" -consoleLog -clean "$@" \
    | tee "$run/launcher.out" || rc=${PIPESTATUS[0]}
  case $rc in 23) ;; 24) data=$(grep -x -A1 -- -data "$run/launcher.out" | tail -1) ;; *) exit "$rc" ;; esac
done
