#!/usr/bin/env bash
# Starts the Analyzer (Eclipse RCP) in the shared Equinox runtime, after the build.
root="$(cd "$(dirname "$0")/.." && pwd)"
cd "$root"
exec scripts/equinox.sh -p com.lornevex.tools.rdp.explorer.product com.lornevex.tools.rdp.explorer.application \
  025_rdp 026_backend 027_spyagent 028_surfview -- "$@"
