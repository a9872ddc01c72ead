# Sourced by the service scripts beside it, with HOME_CFG and USER_CFG set. Without -cfgFile a service reads its
# configuration as the real one does: USER_CFG of the working folder when it holds the -cfgName, else the
# installation's resource/xml/HOME_CFG (the Launcher's dialogs give -cfgFile only for a custom file).
case " $* " in *" -cfgFile "*) ;; *)
  name=$(printf '%s\n' "$@" | sed -n '/^-cfgName$/{n;p;q;}')
  cfg="$(cd "$(dirname "$0")/.." && pwd)/resource/xml/$HOME_CFG"
  if [ -f "$USER_CFG" ] && grep -q "name=\"$name\"" "$USER_CFG"; then cfg="$PWD/$USER_CFG"; fi
  set -- -cfgFile "$cfg" "$@" ;;
esac
